package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "shortcut" table: the shortcuts of a document (Shortcut).
 */
public abstract class ShortcutBaseDao extends BaseTable {
    public FieldKey idColumn;
    public FieldKey documentIdColumn;
    public FieldKey targetColumn;
    public FieldKey typeColumn;
    public FieldKey name;

    public ShortcutBaseDao() {
        super();
        tableName = "shortcut";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.documentIdColumn = new FieldKey();
        this.documentIdColumn.name = "document_id";
        this.documentIdColumn.columnName = "document_id";
        this.documentIdColumn.type = 3;
        this.documentIdColumn.storageType = 1;
        this.documentIdColumn.primaryKey = false;
        this.documentIdColumn.nullable = true;
        this.documentIdColumn.generated = false;
        addField(this.documentIdColumn);
        this.targetColumn = new FieldKey();
        this.targetColumn.name = "resource";
        this.targetColumn.columnName = "resource";
        this.targetColumn.type = 6;
        this.targetColumn.storageType = 8;
        this.targetColumn.primaryKey = false;
        this.targetColumn.nullable = true;
        this.targetColumn.generated = false;
        addField(this.targetColumn);
        this.typeColumn = new FieldKey();
        this.typeColumn.name = "resource_type";
        this.typeColumn.columnName = "resource_type";
        this.typeColumn.type = 1;
        this.typeColumn.storageType = 1;
        this.typeColumn.primaryKey = false;
        this.typeColumn.nullable = true;
        this.typeColumn.generated = false;
        addField(this.typeColumn);
        this.name = new FieldKey();
        this.name.name = "name";
        this.name.columnName = "name";
        this.name.type = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.generated = false;
        addField(this.name);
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
        Shortcut record = new Shortcut();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
