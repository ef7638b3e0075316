/*
 * Describes the "chat_message" table. defineFields registers the id, type, room, send and receive
 * dates, payload and sender world-user columns, then points short alias names at them.
 * defineRelations ties each message to its chat room through room_id, and createRecord builds
 * ChatMessage rows from a cursor. The aliases and the relation use FieldKey objects that exist
 * only after defineFields has run, so defineFields must come before defineRelations and before any
 * alias is read.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the chat messages (ChatMessage), each in a chat room.
 */
public abstract class MessageFields extends BaseTable {
    public FieldKey idField;
    public FieldKey typeField;
    public FieldKey roomIdField;
    public FieldKey sendDateField;
    public FieldKey receiveDateField;
    public FieldKey payloadField;
    public FieldKey userWorldIdField;
    /**
     * The message-to-room link; it is set in defineRelations and stays null until then.
     */
    public Relation parentField;
    /** Other names of the columns above, as the chat screen writes a new message. */
    public FieldKey type, sender, room, created, updated, text;

    public MessageFields() {
        super();
        tableName = "chat_message";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // The key is named "id" but lives in the "oid" column; it is the table's only primary key
        // and is marked generated and not nullable.
        this.idField = new FieldKey();
        this.idField.name = "id";
        this.idField.columnName = "oid";
        this.idField.type = 3;
        this.idField.storageType = 1;
        this.idField.primaryKey = true;
        this.idField.nullable = false;
        this.idField.generated = true;
        addField(this.idField);
        this.typeField = new FieldKey();
        this.typeField.name = "type";
        this.typeField.columnName = "type";
        this.typeField.type = 1;
        this.typeField.storageType = 1;
        this.typeField.primaryKey = false;
        this.typeField.nullable = true;
        this.typeField.generated = false;
        addField(this.typeField);
        this.roomIdField = new FieldKey();
        this.roomIdField.name = "room_id";
        this.roomIdField.columnName = "room_id";
        this.roomIdField.type = 2;
        this.roomIdField.storageType = 1;
        this.roomIdField.primaryKey = false;
        this.roomIdField.nullable = true;
        this.roomIdField.generated = false;
        addField(this.roomIdField);
        this.sendDateField = new FieldKey();
        this.sendDateField.name = "send_date";
        this.sendDateField.columnName = "send_date";
        this.sendDateField.type = 17;
        this.sendDateField.storageType = 1;
        this.sendDateField.primaryKey = false;
        this.sendDateField.nullable = true;
        this.sendDateField.generated = false;
        addField(this.sendDateField);
        this.receiveDateField = new FieldKey();
        this.receiveDateField.name = "receive_date";
        this.receiveDateField.columnName = "receive_date";
        this.receiveDateField.type = 17;
        this.receiveDateField.storageType = 1;
        this.receiveDateField.primaryKey = false;
        this.receiveDateField.nullable = true;
        this.receiveDateField.generated = false;
        addField(this.receiveDateField);
        this.payloadField = new FieldKey();
        this.payloadField.name = "payload";
        this.payloadField.columnName = "payload";
        this.payloadField.type = 6;
        this.payloadField.storageType = 8;
        this.payloadField.primaryKey = false;
        this.payloadField.nullable = true;
        this.payloadField.generated = false;
        addField(this.payloadField);
        this.userWorldIdField = new FieldKey();
        this.userWorldIdField.name = "user_world_id";
        this.userWorldIdField.columnName = "user_world_id";
        this.userWorldIdField.type = 2;
        this.userWorldIdField.storageType = 1;
        this.userWorldIdField.primaryKey = false;
        this.userWorldIdField.nullable = true;
        this.userWorldIdField.generated = false;
        addField(this.userWorldIdField);
        addBookkeepingFields();

        // Each alias is the same FieldKey object as the column it names, not a copy, so a value
        // stored under text is the payload column's value, sender is user_world_id, and created
        // and updated are the send and receive dates; they are set only here, after the columns
        // exist.
        type = typeField;
        sender = userWorldIdField;
        room = roomIdField;
        created = sendDateField;
        updated = receiveDateField;
        text = payloadField;
    }

    @Override
    public void defineRelations() {
        // Links this table's room_id to the id column of the database's chatroomTable; the cast
        // requires the database to be an AppDatabase, and that table's idColumn must already be
        // set when this runs.
        parentField = new Relation();
        parentField.name = "chatroom";
        parentField.inverseName = "messages";
        parentField.kind = 1;
        // Both ends are the tables' shared instance fields, so those table objects must be
        // constructed before relations are defined.
        parentField.ownerTable = ChatroomSchema.instance;
        parentField.relatedTable = ChatMessageTable.instance;
        parentField.addLocalKey(roomIdField);
        parentField.addRemoteKey(((AppDatabase) database).chatroomTable.idColumn);
        addRelation(parentField);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix, so the null check and the ChatMessage construction live in
        // one place.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Rows that hasRecord rejects yield null rather than an empty ChatMessage.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        ChatMessage record = new ChatMessage();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
