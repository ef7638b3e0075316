/*
 * Base for chat message records bound to ChatMessageTable.instance. Its getters read payload, room
 * id, send date, type and user world id from the values map, and its parcel creator rebuilds
 * ChatMessage instances.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.RecordId;
import app.sync.SyncRecord;
import java.util.Date;

public abstract class TaskBase extends SyncRecord {

	public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
		@Override
		public ChatMessage createFromParcel(Parcel parcel) {
			// A blank ChatMessage is created, then readFromParcel fills it.
			ChatMessage doc = new ChatMessage();
			doc.readFromParcel(parcel);
			return doc;
		}
		@Override
		public ChatMessage[] newArray(int length) {
			return new ChatMessage[length];
		}
	};

	public final MessageFields schema;

	/**
	 * When the message has no id of its own, this falls back to the record id of its parent chat
	 * room. It returns null when neither is present.
	 */
	public Long getRecordId() {
		RecordId keyField = (RecordId)values.get(schema.idField);
		if (keyField == null) {
			ChatRoomBase chatRoom = (ChatRoomBase)getRelatedRecord(schema.parentField);
			if (chatRoom != null) {
				return chatRoom.getRecordId();
			}
			return null;
		}
		return keyField.getValue();
	}

	public String getName() {
		return (String)values.get(schema.payloadField);
	}

	public Long getLongValue() {
		return (Long)values.get(schema.roomIdField);
	}

	public Date getDate() {
		return (Date)values.get(schema.sendDateField);
	}

	public Integer getIntValue() {
		return (Integer)values.get(schema.typeField);
	}

	/**
	 * Reads the userWorldIdField column as a Long.
	 */
	public Long getScore() {
		return (Long)values.get(schema.userWorldIdField);
	}

	public TaskBase() {
		super(ChatMessageTable.instance);
		// schema is the table passed to super, cast to MessageFields; a different table type
		// throws ClassCastException.
		schema = (MessageFields)table;
	}

	/** The chat room of the message (JSON "room_id"). */
	public Long getChatRoomId() {
		return getLongValue();
	}
}
