/*
 * Builds an activity entry from a JSON object, copying each known key into the inherited values
 * map under its schema field. Mentioned users are collected into a map from id to label. A missing
 * key becomes 0, false or an empty string, because that is what the org.json opt getters return,
 * never null.
 */
package app.model;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityItem extends ActivityBase {
    public boolean commentRemoved;
    /**
     * Null after the no-argument constructor. The JSON constructor always sets a map, which is
     * empty when there is no mentions array.
     */
    public HashMap<Long, String> mentions;

    public ActivityItem() {

    }

    public ActivityItem(JSONObject obj) throws JSONException {
        // The JSON value is in seconds and Date takes milliseconds, so 60 becomes 60000. A missing
        // date gives 0, the epoch.
        Date date = new Date(obj.optLong("date") * 1000);
        values.put(schema.dateKey, date);

        String activityType = obj.optString("activity_type");
        values.put(schema.typeKey, activityType);

        Long userId = obj.optLong("user_id");
        values.put(schema.userIdField, userId);

        String userAvatar = obj.optString("user_avatar");
        values.put(schema.imageKey, userAvatar);

        String userName = obj.optString("user_name");
        values.put(schema.userNameField, userName);

        Long worldId = obj.optLong("world_id");
        values.put(schema.worldIdField, worldId);

        Long userWorldId = obj.optLong("user_world_id");
        values.put(schema.userWorldIdField, userWorldId);

        String worldName = obj.optString("world_name");
        values.put(schema.worldNameField, worldName);

        Long documentId = obj.optLong("document_id");
        values.put(schema.documentIdField, documentId);

        Long commentId = obj.optLong("comment_id");
        values.put(schema.commentIdField, commentId);

        String commentText = obj.optString("comment_text");
        values.put(schema.textKey, commentText);

        commentRemoved = obj.optBoolean("comment_removed");

        this.mentions = new HashMap();
        JSONArray mentionsJson = obj.optJSONArray("mentions");
        if (mentionsJson != null) {
            for (int i = 0; i < mentionsJson.length(); ++i) {
                // Keys are mention ids, so when an id repeats, only the last label read is kept.
                this.mentions.put(
                        mentionsJson.optJSONObject(i).optLong("id"),
                        mentionsJson.optJSONObject(i).optString("label")
                );
            }
        }
    }
}
