/*
 * Describes a two-column table to the sync layer. The constructor sets the table name and
 * read-write sync mode. defineFields registers an id key and a user id key, then the shared
 * bookkeeping fields. createRecord turns a cursor row into a ParcelableItem. No relations are
 * declared.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "wildcard" table: the wildcards a user holds (ParcelableItem).
 */
public abstract class RecordHandler extends BaseTable {
    public FieldKey idColumn;
    public FieldKey userIdColumn;

    public RecordHandler() {
        super();
        tableName = "wildcard";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // Only id is the primary key, non-nullable and generated; user_id is nullable and not
        // generated.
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
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Returns null when hasRecord finds no row under this prefix in the cursor. Otherwise a
        // new ParcelableItem is filled from the prefixed columns.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        ParcelableItem record = new ParcelableItem();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
