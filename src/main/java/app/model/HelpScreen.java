package app.model;

import org.json.JSONObject;

/**
 * One of a world's help screens ("world_help_screens"), kept as the server sent it: nothing in
 * the tree reads its fields yet.
 */
public final class HelpScreen {
    public final JSONObject json;

    public HelpScreen(JSONObject json) {
        this.json = json;
    }
}
