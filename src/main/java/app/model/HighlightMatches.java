/*
 * Converts a JSON array into LabelledCode entries, one per element and in array order. Rank comes
 * from match, description from highlight and label from match_type.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HighlightMatches {
    public final ArrayList<LabelledCode> matches = new ArrayList<>();

    public HighlightMatches(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); ++i) {
            LabelledCode code = new LabelledCode();
            // A non-object element yields null here, and the next line then throws
            // NullPointerException.
            JSONObject json = array.optJSONObject(i);
            // A missing match gives rank -1.
            code.rank = json.optInt("match", -1);
            code.description = json.optString("highlight");
            code.label = json.optString("match_type");
            this.matches.add(code);
        }
    }
}
