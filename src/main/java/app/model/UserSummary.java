/*
 * Summary record that can be filled from a JSON object's points, name, last name and username.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSummary extends EntityParcelableBase {
   /** The summary table's columns, under the name the ranking list reads them by. */
   public final TeamBase columns = this.typedTable;

   public UserSummary() {
   }

   /**
    * Missing keys give 0 or empty text through optInt and optString, never null. Unlike
    * OpponentPrivacySettings, this constructor saves nothing.
    */
   public UserSummary(JSONObject object) throws JSONException {
      Integer points = object.optInt("points");
      this.values.put(this.typedTable.points, points);
      String value = object.optString("name");
      this.values.put(this.typedTable.firstName, value);
      value = object.optString("last_name");
      this.values.put(this.typedTable.lastName, value);
      value = object.optString("username");
      this.values.put(this.typedTable.username, value);
   }
}
