/*
 * Describes the "chatroom" table. defineFields registers the room's id, type, its two user
 * pointers, unread count, write flag, icon, title and color, then points the alias fields used by
 * the chat list at those same FieldKey objects. defineRelations links the room to users through
 * other_user_pointer, and createRecord turns cursor rows into Conversation records. The aliases
 * and the relation depend on defineFields having run first.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "chatroom" table: the chat rooms of the user (Conversation).
 */
public abstract class MessageState extends BaseTable {
    public FieldKey idColumn;
    public FieldKey typeField;
    public FieldKey userPointerField;
    public FieldKey otherUserPointerField;
    public FieldKey unreadCountField;
    public FieldKey writeEnabledField;
    public FieldKey iconField;
    public FieldKey titleField;
    public FieldKey colorField;
    /**
     * Set in defineRelations; null until then.
     */
    public Relation users;
    /** Other names of the columns above, as the chat list updates a room. */
    public FieldKey unreadCountKey, userKey, otherUserKey;

    /** The room's avatar and whether it may be written to, as the chat list reads them. */
    public FieldKey imageUrlKey, hiddenKey, confirmedKey;

    /** No column of the room holds the other user's last read message: it stays null. */
    public FieldKey lastReadKey;

    public MessageState() {
        super();
        tableName = "chatroom";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // Named "id" but stored in the "oid" column, as in the other tables here.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.typeField = new FieldKey();
        this.typeField.name = "type";
        this.typeField.columnName = "type";
        this.typeField.type = 1;
        this.typeField.storageType = 1;
        this.typeField.primaryKey = false;
        this.typeField.nullable = true;
        this.typeField.generated = false;
        addField(this.typeField);
        this.userPointerField = new FieldKey();
        this.userPointerField.name = "user_pointer";
        this.userPointerField.columnName = "user_pointer";
        this.userPointerField.type = 2;
        this.userPointerField.storageType = 1;
        this.userPointerField.primaryKey = false;
        this.userPointerField.nullable = true;
        this.userPointerField.generated = false;
        addField(this.userPointerField);
        this.otherUserPointerField = new FieldKey();
        this.otherUserPointerField.name = "other_user_pointer";
        this.otherUserPointerField.columnName = "other_user_pointer";
        this.otherUserPointerField.type = 2;
        this.otherUserPointerField.storageType = 1;
        this.otherUserPointerField.primaryKey = false;
        this.otherUserPointerField.nullable = true;
        this.otherUserPointerField.generated = false;
        addField(this.otherUserPointerField);
        // Both the name and the column are "total_unread_messages"; the chat list updates it
        // through unreadCountKey.
        this.unreadCountField = new FieldKey();
        this.unreadCountField.name = "total_unread_messages";
        this.unreadCountField.columnName = "total_unread_messages";
        this.unreadCountField.type = 1;
        this.unreadCountField.storageType = 1;
        this.unreadCountField.primaryKey = false;
        this.unreadCountField.nullable = true;
        this.unreadCountField.generated = false;
        addField(this.unreadCountField);
        // This one column is aliased twice below, by hiddenKey and by confirmedKey.
        this.writeEnabledField = new FieldKey();
        this.writeEnabledField.name = "write_enabled";
        this.writeEnabledField.columnName = "write_enabled";
        this.writeEnabledField.type = 24;
        this.writeEnabledField.storageType = 2;
        this.writeEnabledField.primaryKey = false;
        this.writeEnabledField.nullable = true;
        this.writeEnabledField.generated = false;
        addField(this.writeEnabledField);
        this.iconField = new FieldKey();
        this.iconField.name = "icon";
        this.iconField.columnName = "icon";
        this.iconField.type = 19;
        this.iconField.storageType = 8;
        this.iconField.primaryKey = false;
        this.iconField.nullable = true;
        this.iconField.generated = false;
        addField(this.iconField);
        this.titleField = new FieldKey();
        this.titleField.name = "title";
        this.titleField.columnName = "title";
        this.titleField.type = 6;
        this.titleField.storageType = 8;
        this.titleField.primaryKey = false;
        this.titleField.nullable = true;
        this.titleField.generated = false;
        addField(this.titleField);
        this.colorField = new FieldKey();
        this.colorField.name = "color";
        this.colorField.columnName = "color";
        this.colorField.type = 12;
        this.colorField.storageType = 8;
        this.colorField.primaryKey = false;
        this.colorField.nullable = true;
        this.colorField.generated = false;
        addField(this.colorField);
        addBookkeepingFields();

        // Each alias is the same FieldKey object as its column, so a value written through an
        // alias is that column's value; they are assigned here, after the columns exist, and stay
        // null before defineFields runs.
        unreadCountKey = unreadCountField;
        userKey = userPointerField;
        otherUserKey = otherUserPointerField;
        imageUrlKey = iconField;
        // hiddenKey and confirmedKey are both the write_enabled column, so a write through either
        // changes what the other reads.
        hiddenKey = writeEnabledField;
        confirmedKey = writeEnabledField;
    }

    @Override
    public void defineRelations() {
        // The relation takes its local key from the database's userTable id column and its remote
        // key from this table's other_user_pointer; the cast requires database to be an
        // AppDatabase, and otherUserPointerField must already be set by defineFields.
        users = new Relation();
        users.name = "users";
        users.inverseName = "chatroom_parent";
        users.kind = 2;
        // Both ends are the tables' shared instance fields, so those table objects must be
        // constructed before relations are defined.
        users.ownerTable = ChatroomSchema.instance;
        users.relatedTable = ForeignKeyAction.instance;
        users.addLocalKey(((AppDatabase) database).userTable.idColumn);
        users.addRemoteKey(otherUserPointerField);
        addRelation(users);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix, so both overloads share one null check.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A row that hasRecord rejects yields null, not an empty Conversation.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // The Conversation is built empty and then filled from the cursor under the same prefix
        // the check used.
        Conversation record = new Conversation();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
