/*
 * Registers the share_time table with the sync layer. The constructor sets the name and read-write
 * mode, and defineFields adds five columns and then the bookkeeping fields. No relations are
 * declared. createRecord builds a PlainRecord from a cursor row, or returns null when there is
 * none.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "share_time" table: the share times of a world (PlainRecord).
 */
public abstract class ShareTimeTableBase extends BaseTable {
    public FieldKey recordId;
    public FieldKey localId;
    public FieldKey title;
    public FieldKey icon;
    public FieldKey worldIdColumn;

    public ShareTimeTableBase() {
        super();
        tableName = "share_time";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // The primary key's Java field is recordId, but its name is id and its column oid, as in
        // the other tables.
        this.recordId = new FieldKey();
        this.recordId.name = "id";
        this.recordId.columnName = "oid";
        this.recordId.type = 3;
        this.recordId.storageType = 1;
        this.recordId.primaryKey = true;
        this.recordId.nullable = false;
        this.recordId.generated = true;
        addField(this.recordId);
        // local_id is separate from the oid key: it is nullable, not generated and has a different
        // type code, so it is not the primary key.
        this.localId = new FieldKey();
        this.localId.name = "local_id";
        this.localId.columnName = "local_id";
        this.localId.type = 1;
        this.localId.storageType = 1;
        this.localId.primaryKey = false;
        this.localId.nullable = true;
        this.localId.generated = false;
        addField(this.localId);
        this.title = new FieldKey();
        this.title.name = "title";
        this.title.columnName = "title";
        this.title.type = 6;
        this.title.storageType = 8;
        this.title.primaryKey = false;
        this.title.nullable = true;
        this.title.generated = false;
        addField(this.title);
        this.icon = new FieldKey();
        this.icon.name = "icon";
        this.icon.columnName = "icon";
        // icon keeps title's storage code but has a different type code.
        this.icon.type = 19;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.generated = false;
        addField(this.icon);
        this.worldIdColumn = new FieldKey();
        this.worldIdColumn.name = "world_id";
        this.worldIdColumn.columnName = "world_id";
        this.worldIdColumn.type = 3;
        this.worldIdColumn.storageType = 1;
        this.worldIdColumn.primaryKey = false;
        this.worldIdColumn.nullable = true;
        this.worldIdColumn.generated = false;
        addField(this.worldIdColumn);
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
        // Null when hasRecord finds no row under this prefix; the one-argument overload passes a
        // null prefix.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        PlainRecord record = new PlainRecord();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
