/*
 * Defines the game_question table for the sync layer: a generated id stored as "oid", a nullable
 * game_id, the shared bookkeeping columns and no relations. The constructor names the table and
 * makes it read-write, and createRecord turns a cursor row into a WrapperRecord, or gives null
 * when the row holds none for the prefix.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "game_question" table: the questions of a game (WrapperRecord).
 */
public abstract class WrapperTable extends BaseTable {
    public FieldKey idField;
    public FieldKey gameId;

    public WrapperTable() {
        super();
        tableName = "game_question";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idField = new FieldKey();
        this.idField.name = "id";
        this.idField.columnName = "oid";
        this.idField.type = 3;
        this.idField.storageType = 1;
        this.idField.primaryKey = true;
        this.idField.nullable = false;
        this.idField.generated = true;
        addField(this.idField);
        this.gameId = new FieldKey();
        this.gameId.name = "game_id";
        this.gameId.columnName = "game_id";
        this.gameId.type = 3;
        this.gameId.storageType = 1;
        this.gameId.primaryKey = false;
        this.gameId.nullable = true;
        this.gameId.generated = false;
        addField(this.gameId);
        // The base class adds the bookkeeping columns after game_id.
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
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        WrapperRecord record = new WrapperRecord();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
