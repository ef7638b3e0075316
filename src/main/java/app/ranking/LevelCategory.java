package app.ranking;

import org.json.JSONObject;

/**
 * A category of the levels screen with the user's progress in it, as the server sends it.
 */
public final class LevelCategory {
    public final JSONObject data;

    public LevelCategory(JSONObject data) {
        this.data = data;
    }
}
