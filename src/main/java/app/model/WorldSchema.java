/*
 * Defines the comment table for the sync layer. The constructor names the table and makes it
 * read-write, defineFields registers its own columns and then the shared bookkeeping ones, and
 * defineRelations ties each comment's user_id to the user table. createRecord turns a cursor row
 * into a Comment, or gives null when the row holds none. The class is abstract, so it is used
 * through a subclass such as WorldRecordTable, whose static instance defineRelations reads.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "comment" table: the comments on documents, each made by a user (Comment).
 */
public abstract class WorldSchema extends BaseTable {
    public FieldKey idColumn;
    public FieldKey userIdColumn;
    /**
     * This key holds the comment text: both its JSON name and its column are "comment".
     */
    public FieldKey name;
    public FieldKey documentId;
    public FieldKey icon;
    public FieldKey userWorldId;
    public FieldKey username;
    public FieldKey date;
    public FieldKey responseToId;
    public FieldKey totalAnswers;
    public FieldKey pollMode;
    public Relation userRelation;

    public WorldSchema() {
        super();
        tableName = "comment";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // Only the id has a JSON name ("id") that differs from its column ("oid"); every other key
        // here uses one string for both, and all of them are nullable and not generated.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.userIdColumn = new FieldKey();
        this.userIdColumn.name = "user_id";
        this.userIdColumn.columnName = "user_id";
        this.userIdColumn.type = 3;
        this.userIdColumn.storageType = 1;
        this.userIdColumn.primaryKey = false;
        this.userIdColumn.nullable = true;
        this.userIdColumn.generated = false;
        addField(this.userIdColumn);
        this.name = new FieldKey();
        this.name.name = "comment";
        this.name.columnName = "comment";
        this.name.type = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.generated = false;
        addField(this.name);
        this.documentId = new FieldKey();
        this.documentId.name = "document_id";
        this.documentId.columnName = "document_id";
        this.documentId.type = 2;
        this.documentId.storageType = 1;
        this.documentId.primaryKey = false;
        this.documentId.nullable = true;
        this.documentId.generated = false;
        addField(this.documentId);
        this.icon = new FieldKey();
        this.icon.name = "icon";
        this.icon.columnName = "icon";
        this.icon.type = 19;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.generated = false;
        addField(this.icon);
        this.userWorldId = new FieldKey();
        this.userWorldId.name = "user_world_id";
        this.userWorldId.columnName = "user_world_id";
        this.userWorldId.type = 2;
        this.userWorldId.storageType = 1;
        this.userWorldId.primaryKey = false;
        this.userWorldId.nullable = true;
        this.userWorldId.generated = false;
        addField(this.userWorldId);
        this.username = new FieldKey();
        this.username.name = "username";
        this.username.columnName = "username";
        this.username.type = 6;
        this.username.storageType = 8;
        this.username.primaryKey = false;
        this.username.nullable = true;
        this.username.generated = false;
        addField(this.username);
        this.date = new FieldKey();
        this.date.name = "date";
        this.date.columnName = "date";
        this.date.type = 17;
        this.date.storageType = 1;
        this.date.primaryKey = false;
        this.date.nullable = true;
        this.date.generated = false;
        addField(this.date);
        this.responseToId = new FieldKey();
        this.responseToId.name = "response_to_id";
        this.responseToId.columnName = "response_to_id";
        this.responseToId.type = 2;
        this.responseToId.storageType = 1;
        this.responseToId.primaryKey = false;
        this.responseToId.nullable = true;
        this.responseToId.generated = false;
        addField(this.responseToId);
        this.totalAnswers = new FieldKey();
        this.totalAnswers.name = "total_answers";
        this.totalAnswers.columnName = "total_answers";
        this.totalAnswers.type = 2;
        this.totalAnswers.storageType = 1;
        this.totalAnswers.primaryKey = false;
        this.totalAnswers.nullable = true;
        this.totalAnswers.generated = false;
        addField(this.totalAnswers);
        this.pollMode = new FieldKey();
        this.pollMode.name = "poll_mode";
        this.pollMode.columnName = "poll_mode";
        this.pollMode.type = 6;
        this.pollMode.storageType = 8;
        this.pollMode.primaryKey = false;
        this.pollMode.nullable = true;
        this.pollMode.generated = false;
        addField(this.pollMode);
        // The base class adds the shared bookkeeping columns here, after all of the table's own
        // columns.
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
        // WorldRecordTable.instance and ForeignKeyAction.instance are read as they are when this
        // runs, so both must already be constructed or the relation holds null tables; database
        // must be an AppDatabase or the cast throws ClassCastException.
        userRelation = new Relation();
        userRelation.name = "comment_made";
        userRelation.inverseName = "makes_comment";
        userRelation.kind = 1;
        userRelation.ownerTable = ForeignKeyAction.instance;
        userRelation.relatedTable = WorldRecordTable.instance;
        // The local user_id is matched to the id column of the database's user table, which links
        // each comment to the user who made it.
        userRelation.addLocalKey(userIdColumn);
        userRelation.addRemoteKey(((AppDatabase) database).userTable.idColumn);
        addRelation(userRelation);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Gives null when the cursor holds no record under this prefix, so a caller reading joined
        // rows must check for null before using the Comment.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        Comment record = new Comment();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
