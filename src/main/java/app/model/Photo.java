/*
 * Holds a photo's id, author name, author page and regular URL, copied from a JSON object. Width
 * and height are read but not kept.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonChecks;

public final class Photo
{
    public String authorName;
    public String authorPage;
    public String photoId;
    public String urlRegular;

    public Photo(JSONObject json)
    {
        // A missing key yields an empty string from optString, not null. A JSONException is only
        // printed, leaving the fields that were set before it.
        try {
            if (json == null) {
                JsonChecks.throwNotExist(Photo.class);
                throw null;
            }
            String id = json.optString("id");
            this.photoId = id;
            json.optInt("width");
            json.optInt("height");
            String author = json.optString("author_name");
            this.authorName = author;
            String page = json.optString("author_page");
            this.authorPage = page;
            String url = json.optString("url_regular");
            this.urlRegular = url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return;
    }
}
