package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordId;
import app.sync.SyncRecord;

import java.util.ArrayList;

/**
 * A chat room (table chatroom): its stored columns, plus the users and messages it holds in
 * memory.
 */
public abstract class ChatRoomBase extends SyncRecord {
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel parcel) {
            Conversation room = new Conversation();
            room.readFromParcel(parcel);
            return room;
        }

        @Override
        public Conversation[] newArray(int length) {
            return new Conversation[length];
        }
    };

    public final MessageState schema;
    /** The same table, under the name the chat list reads it by. */
    public final MessageState keys;
    /** The users of the room other than the current one. */
    public final ArrayList<UserProfile> users = new ArrayList<>();
    /** Messages known so far, newest first. */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();

    public ChatRoomBase() {
        super(ChatroomSchema.instance);
        schema = (MessageState) table;
        keys = schema;
    }

    /** The room id; null when none is stored. */
    public Long getRecordId() {
        RecordId id = (RecordId) values.get(schema.idColumn);
        return id == null ? null : id.getValue();
    }

    public void setRecordId(long id) {
        values.put(schema.idColumn, new RecordId(id, schema));
    }

    public Integer getUnreadCount() {
        return (Integer) values.get(schema.unreadCountField);
    }

    public ArrayList<UserProfile> getSubItems() {
        return users;
    }

    public void addUser(UserProfile user) {
        users.add(user);
    }

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }

    /** Adds the message in front, as the newest one. */
    public void addMessage(ChatMessage message) {
        messages.add(0, message);
    }
}
