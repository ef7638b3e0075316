/*
 * Reads one ranking line from its JSON object; a text field whose key is missing stays null, and
 * missing points read 0.
 */
package app.ranking;

import org.json.JSONObject;

/** One user's line in a ranking: who it is and the points. */
public final class RankingEntry {
    public String name;
    public Integer avatarId;
    public String gender;
    public String nickname;
    public String avatarUrl;
    public double points;

    public RankingEntry(JSONObject json) {
        name = json.optString("name", null);
        // Null here means the key is absent or JSON null, so it is not confused with an avatar id
        // of 0.
        avatarId = json.has("avatar_id") && !json.isNull("avatar_id") ? json.optInt("avatar_id") : null;
        gender = json.optString("gender", null);
        nickname = json.optString("nickname", null);
        avatarUrl = json.optString("avatar_url", null);
        points = json.optDouble("points", 0);
    }
}
