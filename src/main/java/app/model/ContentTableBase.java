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
        FieldKey key1 = new FieldKey();
        key1.name = "status";
        key1.columnName = "status";
        key1.type = 25;
        key1.storageType = 6;
        key1.primaryKey = false;
        key1.nullable = true;
        key1.generated = false;
        addField(key1);
        stateField = key1;
        FieldKey key2 = new FieldKey();
        key2.name = "useralta";
        key2.columnName = "useralta";
        key2.type = 3;
        key2.storageType = 1;
        key2.primaryKey = false;
        key2.nullable = true;
        key2.generated = false;
        addField(key2);
        FieldKey key3 = new FieldKey();
        key3.name = "usermod";
        key3.columnName = "usermod";
        key3.type = 3;
        key3.storageType = 1;
        key3.primaryKey = false;
        key3.nullable = true;
        key3.generated = false;
        addField(key3);
        FieldKey key4 = new FieldKey();
        key4.name = "userbaja";
        key4.columnName = "userbaja";
        key4.type = 3;
        key4.storageType = 1;
        key4.primaryKey = false;
        key4.nullable = true;
        key4.generated = false;
        addField(key4);
        FieldKey key5 = new FieldKey();
        key5.name = "fechaalta";
        key5.columnName = "fechaalta";
        key5.type = 1;
        key5.storageType = 1;
        key5.primaryKey = false;
        key5.nullable = true;
        key5.generated = false;
        addField(key5);
        versionField = key5;
        FieldKey key6 = new FieldKey();
        key6.name = "fechamod";
        key6.columnName = "fechamod";
        key6.type = 1;
        key6.storageType = 1;
        key6.primaryKey = false;
        key6.nullable = true;
        key6.generated = false;
        addField(key6);
        timestampField = key6;
        FieldKey key7 = new FieldKey();
        key7.name = "fechabaja";
        key7.columnName = "fechabaja";
        key7.type = 1;
        key7.storageType = 1;
        key7.primaryKey = false;
        key7.nullable = true;
        key7.generated = false;
        addField(key7);
        deletedField = key7;
        FieldKey key8 = new FieldKey();
        key8.name = "sin_version";
        key8.columnName = "sin_version";
        key8.type = 1;
        key8.storageType = 1;
        key8.primaryKey = false;
        key8.nullable = true;
        key8.generated = false;
        addField(key8);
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
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        Answer2 record = new Answer2();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
