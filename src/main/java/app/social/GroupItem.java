package app.social;

import org.json.JSONObject;

/**
 * A group the user belongs to, as listed with the user's rankings.
 */
public final class GroupItem {
    public final long id;
    public final String title;
    public final String image;
    public final int position;

    public GroupItem(JSONObject json) {
        this.id = json.optLong("id");
        this.title = json.optString("title");
        this.image = json.optString("image");
        this.position = json.optInt("position");
    }
}
