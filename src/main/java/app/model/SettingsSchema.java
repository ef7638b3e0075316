/*
 * Registers the locale table with the sync layer. The constructor sets the name and read-write
 * mode, and defineFields adds a primary key and a world id before the bookkeeping fields. No
 * relations are declared. createRecord turns a cursor row into a SettingsRecord.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "locale" table: the languages of a world (SettingsRecord).
 */
public abstract class SettingsSchema extends BaseTable {
    public FieldKey idColumn;
    public FieldKey worldIdColumn;

    public SettingsSchema() {
        super();
        tableName = "locale";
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
        // world_id is nullable and has no relation here, so a locale row may carry no world.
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
        // Null when hasRecord finds no row under this prefix. Otherwise the new SettingsRecord is
        // filled from the prefixed columns.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        SettingsRecord record = new SettingsRecord();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
