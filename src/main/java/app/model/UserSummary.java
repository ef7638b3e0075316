package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSummary extends UserSummaryBase {
   public UserSummary() {
   }

   /**
    * Missing keys do not throw. optInt yields 0 and optString an empty string, and those values
    * are stored.
    */
   public UserSummary(JSONObject object) throws JSONException {
      Integer points = object.optInt("points");
      this.values.put(this.columns.points, points);
      String value = object.optString("name");
      this.values.put(this.columns.firstName, value);
      value = object.optString("last_name");
      this.values.put(this.columns.lastName, value);
      value = object.optString("username");
      this.values.put(this.columns.username, value);
   }
}
