package app.ranking;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One ranking of the general rankings (best, challenge, wise, fastest, accuracy): its texts and
 * its entries in order. The ranking screen sets {@link #color} when it draws the card.
 */
public final class RankingItem {
    public String title;
    public String subtitle;
    public int color;
    public ArrayList<RankingEntry> entries = new ArrayList<>();

    /** Reads the ranking; a null object gives an empty ranking. */
    public RankingItem(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.optString("title", null);
        subtitle = json.optString("subtitle", null);
        JSONArray users = json.optJSONArray("entries");
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                if (user != null) {
                    entries.add(new RankingEntry(user));
                }
            }
        }
    }
}
