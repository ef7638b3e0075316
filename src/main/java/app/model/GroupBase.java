package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the categories of a theme schema (CategoryTable records), read per theme schema.
 */
public abstract class GroupBase extends BaseTable {
    public FieldKey idColumn;
    public FieldKey themeSchemaColumn;
    public FieldKey sessionColumn;
    public FieldKey statusColumn;
    /** The category's image (media), shown on the background. */
    public FieldKey mediaPathKey;

    public GroupBase() {
        super();
        tableName = "category";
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
        this.themeSchemaColumn = new FieldKey();
        this.themeSchemaColumn.name = "theme_schema";
        this.themeSchemaColumn.columnName = "theme_schema_id";
        this.themeSchemaColumn.type = 3;
        this.themeSchemaColumn.storageType = 1;
        this.themeSchemaColumn.primaryKey = false;
        this.themeSchemaColumn.nullable = true;
        this.themeSchemaColumn.generated = false;
        addField(this.themeSchemaColumn);
        this.sessionColumn = new FieldKey();
        this.sessionColumn.name = "session";
        this.sessionColumn.columnName = "session_id";
        this.sessionColumn.type = 6;
        this.sessionColumn.storageType = 8;
        this.sessionColumn.primaryKey = false;
        this.sessionColumn.nullable = true;
        this.sessionColumn.generated = false;
        addField(this.sessionColumn);
        this.statusColumn = new FieldKey();
        this.statusColumn.name = "status";
        this.statusColumn.columnName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.storageType = 6;
        this.statusColumn.primaryKey = false;
        this.statusColumn.nullable = true;
        this.statusColumn.generated = false;
        addField(this.statusColumn);
        FieldKey key1 = new FieldKey();
        key1.name = "useralta";
        key1.columnName = "useralta";
        key1.type = 3;
        key1.storageType = 1;
        key1.primaryKey = false;
        key1.nullable = true;
        key1.generated = false;
        addField(key1);
        FieldKey key2 = new FieldKey();
        key2.name = "usermod";
        key2.columnName = "usermod";
        key2.type = 3;
        key2.storageType = 1;
        key2.primaryKey = false;
        key2.nullable = true;
        key2.generated = false;
        addField(key2);
        FieldKey key3 = new FieldKey();
        key3.name = "userbaja";
        key3.columnName = "userbaja";
        key3.type = 3;
        key3.storageType = 1;
        key3.primaryKey = false;
        key3.nullable = true;
        key3.generated = false;
        addField(key3);
        FieldKey key4 = new FieldKey();
        key4.name = "fechaalta";
        key4.columnName = "fechaalta";
        key4.type = 1;
        key4.storageType = 1;
        key4.primaryKey = false;
        key4.nullable = true;
        key4.generated = false;
        addField(key4);
        versionField = key4;
        FieldKey key5 = new FieldKey();
        key5.name = "fechamod";
        key5.columnName = "fechamod";
        key5.type = 1;
        key5.storageType = 1;
        key5.primaryKey = false;
        key5.nullable = true;
        key5.generated = false;
        addField(key5);
        timestampField = key5;
        FieldKey key6 = new FieldKey();
        key6.name = "fechabaja";
        key6.columnName = "fechabaja";
        key6.type = 1;
        key6.storageType = 1;
        key6.primaryKey = false;
        key6.nullable = true;
        key6.generated = false;
        addField(key6);
        deletedField = key6;
        FieldKey key7 = new FieldKey();
        key7.name = "sin_version";
        key7.columnName = "sin_version";
        key7.type = 1;
        key7.storageType = 1;
        key7.primaryKey = false;
        key7.nullable = true;
        key7.generated = false;
        addField(key7);
        stateField = statusColumn;
        mediaPathKey = new FieldKey();
        mediaPathKey.name = "media";
        mediaPathKey.columnName = "media";
        mediaPathKey.type = 6;
        mediaPathKey.storageType = 8;
        mediaPathKey.nullable = true;
        addField(mediaPathKey);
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
        CategoryTable record = new CategoryTable();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
