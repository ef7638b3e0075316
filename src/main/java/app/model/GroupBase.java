/*
 * Defines the "category" table: an oid primary key, theme_schema_id and session_id columns, the
 * bookkeeping fields and a media column. Each row becomes a CategoryTable record. statusColumn is
 * not a column of its own but the inherited stateField, taken once addBookkeepingFields has run.
 */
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
        addBookkeepingFields();
        // Must stay after addBookkeepingFields, so that it captures stateField as that call leaves
        // it; moved earlier, it would keep whatever stateField held before.
        this.statusColumn = stateField;
        // media is added after the bookkeeping fields. Its primaryKey and generated flags are left
        // at FieldKey's defaults rather than set.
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
        // A row that holds no category under this prefix gives null.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        CategoryTable record = new CategoryTable();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
