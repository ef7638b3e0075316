/*
 * Represents one comment parsed from a JSON object. The JSON constructor copies id, text, icon,
 * author, date and reply target into the inherited values map, keyed by schema fields, and
 * collects liker ids and mentions into its own collections. The getters read those entries back,
 * casting to the types the constructor stored. The session checks compare the author or the likers
 * against the current session's user id. Text is kept as the inherited name, so every text,
 * content and note accessor shares that single value.
 */
package app.model;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.welretia.SessionManager;
import app.text.StringUtils;
import app.util.JsonChecks;

public final class Comment extends WorldRecordBase
{
    /**
     * Filled only by the JSON constructor, from "like_user_world_ids". Being a set, a repeated id
     * in the JSON collapses to one entry.
     */
    public HashSet<Long> likeUserIds;
    /**
     * Maps each mention's "id" to its "label". If the same id appears twice, the later label
     * replaces the earlier one.
     */
    public HashMap<Long, String> mentions;

    public Comment()
    {
    }

    /**
     * Returns the stored icon when it is not empty. Otherwise it takes the icon from AppSettings,
     * and falls back to an empty string when settings are absent or their icon is also empty.
     */
    public final String getDisplayName()
    {
        WorldSchema schema = this.schema;
        String icon = ((String) this.values.get(schema.icon));
        if (StringUtils.isEmpty(icon)) {
            if (AppSettings.getInstance() != null) {
                icon = AppSettings.getInstance().getIcon();
                if (StringUtils.isEmpty(icon)) {
                    icon = "";
                }
            } else {
                icon = "";
            }
        } else {
            icon = ((String) this.values.get(schema.icon));
        }
        return icon;
    }

    public final boolean isLikedByMe()
    {
        // True when the current session user's id appears among the likers.
        return this.likeUserIds.contains(SessionManager.getInstance().getUserId());
    }

    public final boolean isMine()
    {
        // Uses equals on the Long author id, so it compares values rather than references. The
        // JSON constructor always stores a Long here.
        return this.getAuthorId().equals(SessionManager.getInstance().getUserId());
    }

    public final long getCreatedTime()
    {
        // The value is in milliseconds, because the JSON constructor scales the seconds it reads
        // by 1000.
        return ((Date) this.values.get(this.schema.date)).getTime();
    }

    public Comment(JSONObject json) throws JSONException
    {
        // If throwNotExist returns instead of throwing, throw null still raises a
        // NullPointerException, so construction never goes on with a null object.
        if (json == null) {
            JsonChecks.throwNotExist(Comment.class);
            throw null;
        }
        // optLong yields 0 when "id" is missing or not numeric, so an absent id becomes world id
        // 0.
        long worldId = json.optLong("id");
        this.setWorldId(worldId);
        Long documentId = Long.valueOf(json.optLong("document_id"));
        this.values.put(this.schema.documentId, documentId);
        String text = json.optString("comment");
        this.setName(text);
        String icon = json.optString("icon");
        this.values.put(this.schema.icon, icon);
        Long userWorldId = Long.valueOf(json.optLong("user_world_id"));
        this.values.put(this.schema.userWorldId, userWorldId);
        String username = json.optString("username");
        this.values.put(this.schema.username, username);
        // JSON "date" is in seconds and Date takes milliseconds; for example, 60 becomes 60000.
        Date date = new Date((json.optLong("date") * 1000L));
        this.values.put(this.schema.date, date);
        // Defaults to -1 rather than 0 when "response_to_id" is missing.
        Long responseToId = Long.valueOf(json.optLong("response_to_id", -1L));
        this.values.put(this.schema.responseToId, responseToId);
        HashSet<Long> likeIds = new HashSet<>();
        JSONArray likesArray = json.optJSONArray("like_user_world_ids");
        // A missing "like_user_world_ids" array leaves the set empty rather than null. A
        // non-numeric entry is stored as 0 by optLong.
        if (likesArray != null) {
            int index = 0;
            while (index < likesArray.length()) {
                likeIds.add(Long.valueOf(likesArray.optLong(index)));
                index++;
            }
        }
        this.likeUserIds = likeIds;
        HashMap<Long, String> mentionMap = new HashMap<>();
        JSONArray mentionsArray = json.optJSONArray("mentions");
        // Without a "mentions" array the map stays empty. Each element is read as an object; a
        // missing "id" maps as 0 and a missing "label" as an empty string.
        if (mentionsArray == null) {
            this.mentions = mentionMap;
        } else {
            int index = 0;
            while (index < mentionsArray.length()) {
                mentionMap.put(Long.valueOf(mentionsArray.optJSONObject(index).optLong("id")), mentionsArray.optJSONObject(index).optString("label"));
                index++;
            }
            this.mentions = mentionMap;
        }
        return;
    }

    /** The commenter's name (JSON "username"). */
    public final String getAuthorName()
    {
        return (String) this.values.get(this.schema.username);
    }

    /** The commenter's user world id (JSON "user_world_id"). */
    public final Long getAuthorId()
    {
        return (Long) this.values.get(this.schema.userWorldId);
    }

    /** The comment's text (JSON "comment"). */
    public final String getText()
    {
        return this.getName();
    }

    /** The comment's id (JSON "id"). */
    public final Long getCommentId()
    {
        return this.getParentId();
    }

    /**
     * Returns the same stored name as getText and getNote.
     */
    public final String getContent()
    {
        return this.getText();
    }

    public final String getNote()
    {
        return this.getText();
    }

    /**
     * All three setters write the one name value, so any of them changes what getText, getContent
     * and getNote return.
     */
    public final void setText(String text)
    {
        this.setName(text);
    }

    public final void setContent(String text)
    {
        this.setName(text);
    }

    public final void setNote(String text)
    {
        this.setName(text);
    }
}
