/*
 * Compares Long ids by looking up their display names in the map given at construction.
 */
package app.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class UserNameComparator implements Comparator {
   public UserNameComparator(HashMap namesById) {
      // The map is stored as given, so later changes to it change the order.
      this.namesById = namesById;
   }

   // Id -1 always sorts first; the rest sort by name.
   @Override
   public final int compare(Object first, Object second) {
      Long firstId = (Long)first;
      Long secondId = (Long)second;
      int result;
      if (firstId.longValue() == -1L) {
         result = -1;
      } else if (secondId.longValue() == -1L) {
         result = 1;
      } else {
         Map names = this.namesById;
         // Both ids need a name in the map; a missing one yields null and makes this throw
         // NullPointerException.
         result = ((String)names.get(firstId)).compareTo((String)names.get(secondId));
      }

      return result;
   }

   public final Map namesById;
}
