/*
 * Orders label records by score, highest first, when sorting.
 */
package app.model;

import java.util.Comparator;

public final class ScoreDescComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      LabelRecordBase left = (LabelRecord)first;
      LabelRecordBase right = (LabelRecord)second;
      byte result = 1;
      byte before = -1;
      // Scores 9 and 4 give -1, which puts 9 first. Equal scores give 0, and a lower left score
      // gives 1.
      if (left.getScore() > right.getScore()) {
         result = before;
      } else if (left.getScore() >= right.getScore()) {
         result = 0;
      }

      return result;
   }
}
