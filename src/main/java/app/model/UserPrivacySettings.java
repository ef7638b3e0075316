/*
 * Turns a privacy-settings JSON object into a saved record plus a preference string. The JSON
 * constructor sets the user link and copies seven visibility flags into values. It then calls
 * updateSavedState and save. After that it gathers the id of each object in visible_categories and
 * writes them, joined by commas, under one SharedPreferences key. The no-argument constructor only
 * calls super.
 */
package app.model;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.sync.RecordId;
import app.prefs.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Classe que pasa los settings de privacidad a un objeto db compatible.
public final class UserPrivacySettings extends PrivacySettingsBase {
    /** The columns, under the name the profile screen reads them by. */
    public final ScoreBase schema = columns;

    // --- CONSTRUCTOR ---
    public UserPrivacySettings(){
        // Reads no JSON and calls neither save nor the preference write.
        super();
    }
    public UserPrivacySettings(JSONObject jo,
                               Long userId) throws JSONException {
        super();
        // A null userId stores null in userColumn. Otherwise the id is wrapped in a RecordId
        // together with ForeignKeyAction.instance.
        values.put(columns.userColumn, userId == null ? null : new RecordId(userId, ForeignKeyAction.instance));
        setRelated(columns.userRelation,null);

        // optBoolean falls back to the given default when the key is missing or not a boolean.
        // Name, last name, email and phone default to hidden, while rank, points and level default
        // to visible.
        Boolean ImiName = jo.optBoolean("is_name_visible", Boolean.FALSE);
        values.put(columns.isNameVisibleColumn,ImiName);

        Boolean ImiLastName = jo.optBoolean("is_last_name_visible", Boolean.FALSE);
        values.put(columns.isLastNameVisibleColumn,ImiLastName);

        Boolean ImiEmail = jo.optBoolean("is_email_visible", Boolean.FALSE);
        values.put(columns.isEmailVisibleColumn,ImiEmail);

        Boolean ImiPhone = jo.optBoolean("is_phone_visible", Boolean.FALSE);
        values.put(columns.isPhoneVisibleColumn,ImiPhone);

        Boolean ImiRank = jo.optBoolean("is_rank_visible", Boolean.TRUE);
        values.put(columns.isRankVisibleColumn,ImiRank);

        Boolean ImiPoints = jo.optBoolean("is_points_visible", Boolean.TRUE);
        values.put(columns.isPointsVisibleColumn,ImiPoints);

        Boolean ImiLevel = jo.optBoolean("is_level_visible", Boolean.TRUE);
        values.put(columns.isLevelVisibleColumn,ImiLevel);

        // The record is saved before visible_categories is read, so nothing that happens further
        // down runs before the save.
        updateSavedState();
        save();

        // Obtengo el array
        JSONArray jsonArray = jo.optJSONArray("visible_categories") ;
        List<Integer> local_array = new ArrayList<>();
        // A missing or empty array leaves the list empty, and the resulting empty string is still
        // written, replacing any earlier value.
        if (jsonArray != null && jsonArray.length() > 0){
            for(int i = 0; i < jsonArray.length(); i++)
            {
                try {
                    // An element that is not an object makes getJSONObject throw; it is logged and
                    // skipped while the loop continues. optInt yields 0 when id is missing or not
                    // numeric.
                    JSONObject jsonObj = (JSONObject)jsonArray.getJSONObject(i);
                    if (jsonObj != null) {
                        int id = jsonObj.optInt("id");
                        local_array.add(id);
                    }
                } catch (JSONException jsonObjectException) {
                    jsonObjectException.printStackTrace();
                }
            }
        }
        // Escribe categorias.
        SharedPreferences.Editor prefs = Preferences.getInstance().preferences.edit();
        StringBuilder cats = new StringBuilder();
        // Ids 3, 7 and 12 give "3,7,12": a comma goes only between items, never after the last
        // one.
        for (int i_ = 0; i_ < local_array.size(); i_++){
            cats.append(String.valueOf(local_array.get(i_)));
            if (i_ < (local_array.size() - 1)) {
                cats.append(",");
            }
        }
        prefs.putString("KEY_USER_PRIVACY_VISIBLE_CATEGORIES",cats.toString());
        // commit writes the preference synchronously on the calling thread.
        prefs.commit();

    }

}
