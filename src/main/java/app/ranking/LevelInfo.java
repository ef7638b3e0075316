package app.ranking;

import org.json.JSONObject;

/**
 * A level of the levels screen as the server sends it.
 */
public final class LevelInfo {
    public final JSONObject data;

    public LevelInfo(JSONObject data) {
        this.data = data;
    }
}
