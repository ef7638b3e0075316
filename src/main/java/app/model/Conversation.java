/*
 * Models a chat room as a synced record whose column values sit in the inherited values map, keyed
 * by fields of the inherited schema. The JSON constructor copies the server's room fields into
 * that map, adds members as UserProfile sub-items and the last message through addMessage. The
 * getters read the same map or the record id back. Type 1 marks a direct room and is also what
 * getType gives when no type is stored. Only types 2 and 3 take icon, title, colour and a users
 * array from the JSON.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

import app.sync.FieldKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Conversation extends ChatRoomBase {
    public static ArrayList<Conversation> conversations;
    public boolean active;

    /** The room table's columns and the values, under the names the chat list reads them by. */
    public final MessageState state = schema;
    public final HashMap<FieldKey, Object> fieldValues = values;

    public Conversation() {
    }

    /**
     * Runs the empty constructor, then adds the given user as a member.
     */
    public Conversation(UserProfile user) {
        this();
        addUser(user);
    }

    public Conversation(JSONObject argument) throws JSONException {
        super();
        // optLong gives 0 when "id" is absent, so such a room gets id 0, not null.
        setRecordId(argument.optLong("id"));
        Integer optInt = argument.optInt("type");
        this.values.put(schema.typeField, optInt);
        Long optLong = argument.optLong("user_pointer");
        this.values.put(schema.userPointerField, optLong);
        Long optLong2 = argument.optLong("other_user_pointer");
        this.values.put(schema.otherUserPointerField, optLong2);
        Integer optInt2 = argument.optInt("total_unread_messages");
        this.values.put(schema.unreadCountField, optInt2);
        // A missing write_enabled key counts as true.
        Boolean optBoolean = Boolean.valueOf(argument.optBoolean("write_enabled", true));
        this.values.put(schema.writeEnabledField, optBoolean);
        // getType reads the value stored just above, so the type must be put first. A missing
        // "type" stores 0 through optInt; getType then returns 0, not the default 1, and the room
        // takes the else branch.
        if (getType().equals(2) || getType().equals(3)) {
            String optString = argument.optString("icon");
            this.values.put(schema.iconField, optString);
            String optString2 = argument.optString("title");
            this.values.put(schema.titleField, optString2);
            String optString3 = argument.optString("color");
            this.values.put(schema.colorField, optString3);
            JSONArray users = argument.optJSONArray("users");
            if (users != null) {
                for(int i = 0; i < users.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, and the
                    // exception leaves this constructor.
                    addUser(new UserProfile(users.getJSONObject(i)));
                }
            }
        } else {
            JSONObject user = argument.optJSONObject("user");
            if (user != null) {
                // The embedded user is left out when its user_world_id equals n_2.getUserId().
                if (user.optLong("user_world_id") != androidx.activity.n_2.getUserId()) {
                    addUser(new UserProfile(user));
                }
            }
        }
        JSONObject optJSONObject = argument.optJSONObject("last_message");
        if (optJSONObject != null) {
            // The last message is added after the members, and only when the key holds an object.
            addMessage(new ChatMessage(optJSONObject));
        }
    }

    public final Integer getType() {
        // An absent type reads as 1, so a room with no stored type counts as direct.
        return (this.values.get(this.schema.typeField) == null) ? 1 : (Integer)this.values.get(this.schema.typeField);
    }

    public final boolean containsUserPointer(Long argument) {
        for (UserProfile user : getSubItems()) {
            // Members are checked in order, and the loop stops at the first whose getDate() equals
            // the argument; with no members the result is false.
            if (user.getDate().equals(argument)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDirect() {
        return getType().equals(1);
    }

    /** The room's id on the chat server (JSON "id"). */
    public final Long getRoomId() {
        return getRecordId();
    }

    /**
     * Gives the same record id as getRoomId and getCourseId.
     */
    public final Long getId() {
        return getRecordId();
    }

    /** The other members of the room. */
    public final ArrayList<UserProfile> getRecipients() {
        return getSubItems();
    }

    /**
     * getRecipients and getUsers both return the getSubItems() result.
     */
    public final ArrayList<UserProfile> getUsers() {
        return getSubItems();
    }

    /** A group room's title (JSON "title"). */
    public final String getText() {
        // The JSON constructor stores a title only for types 2 and 3.
        return (String) this.values.get(this.schema.titleField);
    }

    /** A group room's colour, hex text (JSON "color"). */
    public final String getColor() {
        return (String) this.values.get(this.schema.colorField);
    }

    /** Puts the messages in front, keeping their order. */
    public final void addMessages(ArrayList<ChatMessage> messages) {
        // Walks from the last index down, so for [a, b, c] addMessage gets c, then b, then a. An
        // empty list adds nothing.
        for (int i = messages.size() - 1; i >= 0; i--) {
            addMessage(messages.get(i));
        }
    }

    /**
     * Sets the record id that getRoomId, getId and getCourseId all read.
     */
    public final void setRoomId(Long id) {
        setRecordId(id);
    }

    /** The room a notification points to by its id. */
    public final Long getCourseId() {
        return getRecordId();
    }
}
