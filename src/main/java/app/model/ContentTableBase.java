/*
 * Describes the links table to the sync layer: four core columns, then the bookkeeping fields,
 * then three more columns, and no relations. createRecord builds an Answer2 from each cursor row
 * that hasRecord accepts.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "links" table: the shared links of a world (ItemBase records).
 */
public abstract class ContentTableBase extends BaseTable {
    public FieldKey recordId;
    public FieldKey name;
    public FieldKey date;
    public FieldKey worldIdColumn;
    /** Times the link was visited. */
    public FieldKey visitsKey;
    /** The validity period chosen for the link, in days (the id of a session period record). */
    public FieldKey daysLeftKey;
    /** The text shared for the link. */
    public FieldKey textKey;

    public ContentTableBase() {
        super();
        tableName = "links";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // The key is stored as oid and registered as a non-null, generated primary key.
        this.recordId = new FieldKey();
        this.recordId.name = "id";
        this.recordId.columnName = "oid";
        this.recordId.type = 3;
        this.recordId.storageType = 1;
        this.recordId.primaryKey = true;
        this.recordId.nullable = false;
        this.recordId.generated = true;
        addField(this.recordId);
        this.name = new FieldKey();
        this.name.name = "name";
        this.name.columnName = "name";
        this.name.type = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.generated = false;
        addField(this.name);
        // Although the field is called date, it stores expiration_date, with the same type 17 and
        // storage 1 as the eta column of the path schema.
        this.date = new FieldKey();
        this.date.name = "expiration_date";
        this.date.columnName = "expiration_date";
        this.date.type = 17;
        this.date.storageType = 1;
        this.date.primaryKey = false;
        this.date.nullable = true;
        this.date.generated = false;
        addField(this.date);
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
        // visits, days and text are registered after addBookkeepingFields runs. Unlike the columns
        // above, they leave primaryKey and generated at the FieldKey defaults.
        visitsKey = new FieldKey();
        visitsKey.name = "visits";
        visitsKey.columnName = "visits";
        visitsKey.type = 1;
        visitsKey.storageType = 1;
        visitsKey.nullable = true;
        addField(visitsKey);
        daysLeftKey = new FieldKey();
        daysLeftKey.name = "days";
        daysLeftKey.columnName = "days";
        daysLeftKey.type = 1;
        daysLeftKey.storageType = 1;
        daysLeftKey.nullable = true;
        addField(daysLeftKey);
        textKey = new FieldKey();
        textKey.name = "text";
        textKey.columnName = "text";
        // text uses type 6 with storage 8, the same pair as name.
        textKey.type = 6;
        textKey.storageType = 8;
        textKey.nullable = true;
        addField(textKey);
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
        // Returns null when hasRecord reports no row under the prefix.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // Rows of this table become Answer2 records, filled from the cursor with the same prefix.
        Answer2 record = new Answer2();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
