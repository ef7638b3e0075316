/*
 * Describes the shortcut table to the sync layer. The constructor names the table and its sync
 * mode. defineFields registers five columns before the shared bookkeeping fields, and createRecord
 * turns a cursor row into a Shortcut. Shortcut reads and writes its values through the FieldKey
 * objects kept here, so defineFields must have set them before any Shortcut touches them.
 */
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
    /**
     * Each FieldKey pairs a JSON name with a column name. They differ only for the id, whose JSON
     * name "id" is stored in column "oid".
     */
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
        addBookkeepingFields();
    }

    /**
     * No relations are declared, so documentIdColumn is a plain value column here, although
     * Shortcut(JSONObject) builds its value as a RecordId of ConfigHolder2.instance.
     */
    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // With no row for this prefix, null is returned instead of an empty Shortcut.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // new Shortcut() binds to ShortcutDao.instance rather than to this object, so that
        // singleton must be built before any row is read.
        Shortcut record = new Shortcut();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
