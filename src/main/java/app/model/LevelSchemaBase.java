/*
 * Describes the "level" table to the sync layer. The constructor names the table and its sync
 * mode, and defineFields registers an id, an icon and a color column plus the bookkeeping columns.
 * createRecord turns a cursor row into a Level2, whose getters read values by these same FieldKey
 * objects.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "level" table: the user levels, with their icon and colour (Level2).
 */
public abstract class LevelSchemaBase extends BaseTable {
    public FieldKey idColumn;
    public FieldKey iconField;
    public FieldKey colorField;

    public LevelSchemaBase() {
        super();
        tableName = "level";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // The key is named "id" but stored in the "oid" column; Level2.getLevelKey and setUserId
        // read and write it as a RecordId.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.iconField = new FieldKey();
        this.iconField.name = "icon";
        this.iconField.columnName = "icon";
        this.iconField.type = 19;
        this.iconField.storageType = 8;
        this.iconField.primaryKey = false;
        this.iconField.nullable = true;
        this.iconField.generated = false;
        addField(this.iconField);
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
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix, so both overloads share the same check and construction.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A row that hasRecord rejects yields null, not an empty Level2, so callers must check the
        // result.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // Level2's constructor passes LevelSchema.instance to its base, so that table object must
        // exist before any row is read.
        Level2 record = new Level2();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
