/*
 * Defines the "tab" table, which has an oid primary key, six further columns and the bookkeeping
 * fields, and turns cursor rows into ScreenFactory records. Building one publishes it as instance
 * and sets read-write sync. getScreen and getScreenFactory both go through findFirst. findFirst
 * runs one query on a single column, leaves out rows whose state column is 'D', and hands the
 * first row to createRecord.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of the tabs of a world ("tab"); its rows are ScreenFactory records.
 */
public final class FolderRegistry extends BaseTable {
    /**
     * Each construction sets this, so the table built most recently is the one reachable here.
     */
    public static FolderRegistry instance;

    public FieldKey idColumn;
    public FieldKey worldIdColumn;
    public FieldKey typeColumn;
    public FieldKey titleColumn;
    public FieldKey parentColumn;
    public FieldKey enabledColumn;
    public FieldKey urlColumn;

    public FolderRegistry() {
        super();
        instance = this;
        tableName = "tab";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        // The JSON name is "id" but the SQL column is "oid", so queries must go by columnName, as
        // findFirst does.
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.worldIdColumn = new FieldKey();
        this.worldIdColumn.name = "world_id";
        this.worldIdColumn.columnName = "world_id";
        this.worldIdColumn.type = 3;
        this.worldIdColumn.storageType = 1;
        this.worldIdColumn.primaryKey = false;
        this.worldIdColumn.nullable = true;
        this.worldIdColumn.generated = false;
        addField(this.worldIdColumn);
        this.typeColumn = new FieldKey();
        this.typeColumn.name = "type";
        this.typeColumn.columnName = "type";
        this.typeColumn.type = 1;
        this.typeColumn.storageType = 1;
        this.typeColumn.primaryKey = false;
        this.typeColumn.nullable = true;
        this.typeColumn.generated = false;
        addField(this.typeColumn);
        this.titleColumn = new FieldKey();
        this.titleColumn.name = "title";
        this.titleColumn.columnName = "title";
        this.titleColumn.type = 6;
        this.titleColumn.storageType = 8;
        this.titleColumn.primaryKey = false;
        this.titleColumn.nullable = true;
        this.titleColumn.generated = false;
        addField(this.titleColumn);
        this.parentColumn = new FieldKey();
        this.parentColumn.name = "parent_id";
        this.parentColumn.columnName = "parent_id";
        this.parentColumn.type = 1;
        this.parentColumn.storageType = 1;
        this.parentColumn.primaryKey = false;
        this.parentColumn.nullable = true;
        this.parentColumn.generated = false;
        addField(this.parentColumn);
        this.enabledColumn = new FieldKey();
        this.enabledColumn.name = "enabled";
        this.enabledColumn.columnName = "enabled";
        this.enabledColumn.type = 24;
        this.enabledColumn.storageType = 2;
        this.enabledColumn.primaryKey = false;
        this.enabledColumn.nullable = true;
        this.enabledColumn.generated = false;
        addField(this.enabledColumn);
        this.urlColumn = new FieldKey();
        this.urlColumn.name = "url";
        this.urlColumn.columnName = "url";
        this.urlColumn.type = 6;
        this.urlColumn.storageType = 8;
        this.urlColumn.primaryKey = false;
        this.urlColumn.nullable = true;
        this.urlColumn.generated = false;
        addField(this.urlColumn);
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // With no prefix, the columns are read under their plain names.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // If hasRecord finds no tab at the cursor under this prefix, the result is null and no
        // record is built.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        ScreenFactory screen = new ScreenFactory();
        fillRecord(screen, cursor, prefix);
        return screen;
    }

    /** The first stored tab whose column holds value, or null when none does. */
    private ScreenFactory findFirst(FieldKey column, long value) {
        // The value is passed as a bound argument, while the table name, the column name and
        // extraWhereClause are formatted into the SQL text. A tab whose state column holds 'D' is
        // never returned.
        Cursor cursor = database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != 'D' %s", tableName, column.columnName, stateField.columnName, extraWhereClause()), new String[]{String.valueOf(value)});
        try {
            // Only the first row is used, and the query has no ORDER BY, so with several matches
            // the one returned is not fixed. The finally block closes the cursor even when
            // createRecord throws.
            return cursor.moveToFirst() ? (ScreenFactory) createRecord(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The tab of the given screen type, e.g. 8 for the achievements. */
    public final ScreenFactory getScreen(int type) {
        // type is widened to long for findFirst, so getScreen(8) binds "8" against the type
        // column.
        return findFirst(typeColumn, type);
    }

    /** The tab with the given id. */
    public final ScreenFactory getScreenFactory(long tabId) {
        // Looks up by the oid column, because idColumn's columnName is "oid".
        return findFirst(idColumn, tabId);
    }
}
