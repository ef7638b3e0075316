/*
 * Orders content items by score from highest to lowest.
 */
package app.documents;

import app.model.ContentItem;
import app.model.Document;

import java.util.Comparator;

public final class ScoreComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Document firstDocument = (Document)((ContentItem)first);
        // Example: scores 3 and 5 give a difference of 2, so 1 is returned and the item scored 5
        // sorts first.
        double difference = ((ContentItem)second).getScore() - firstDocument.getScore();
        return difference < (float)0 ? -1 : (difference == (float)0 ? 0 : 1);
    }
}
