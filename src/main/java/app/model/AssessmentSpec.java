/*
 * Picks one content item out of a JSON spec and marks it enabled. It tries the game object first,
 * then test, then document; item is null when none of the three is an object.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssessmentSpec {
    public ContentItem item;

    public AssessmentSpec(JSONObject obj) throws JSONException {
        obj.optString("id");
        obj.optInt("type");
        obj.optBoolean("enabled");
        obj.optBoolean("did_it");
        ContentItem document;
        // The first key that holds an object wins: a spec with both game and test yields the game
        // item.
        if (obj.optJSONObject("game") != null) {
            document = new ContentItem(obj.optJSONObject("game"));
        } else if (obj.optJSONObject("test") != null) {
            document = new ContentItem(obj.optJSONObject("test"));
        } else if (obj.optJSONObject("document") != null) {
            document = new ContentItem(obj.optJSONObject("document"));
        } else {
            document = null;
        }

        if (document != null) {
            document.enabled = true;
        }

        this.item = document;
    }
}
