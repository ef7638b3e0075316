package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Column and relation layout for the "game_user" table. Rows are built from a cursor, and the
 * foreign keys link each row to a game and a user.
 */
public abstract class GameUserSchema extends BaseTable {
    // Fields de la tabla.
    public FieldKey userIdColumn;
    /**
     * These keys are assigned in defineFields and are null until it runs. The primary key is not
     * stored in a field, so only these can be referenced from outside.
     */
    public FieldKey gameIdColumn;
    public FieldKey statusColumn;
    public FieldKey createDateColumn;
    public FieldKey updateDateColumn;
    public FieldKey deleteDateColumn;

    // Relations de la tabla.
    public Relation gameRelation;
    public Relation userRelation;

    public GameUserSchema() {
        tableName = "game_user";

        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // Returns null, not an empty GameUser, when hasRecord finds no row for this table in the
        // cursor.
        GameUser item = null;
        if (hasRecord(cursor, null)) {
            item = new GameUser();
            fillRecord(item, cursor, null);
        }
        return item;
    }

    @Override
    public final SyncRecord createRecordWithPrefix(Cursor cursor, String columnPrefix) {
        // Same as createRecord, but columns are looked up under columnPrefix. Passing a null
        // prefix makes the same calls as createRecord.
        GameUser item = null;
        if (hasRecord(cursor, columnPrefix)) {
            item = new GameUser();
            fillRecord(item, cursor, columnPrefix);
        }
        return item;
    }

    @Override
    public final void defineFields() {
        // Columnas de la tabla
        FieldKey column;

        // The model field "id" maps to the column "oid". It is the only non-nullable,
        // auto-increment primary key.
        column = new FieldKey();
        column.fieldName = "id";
        column.columnName = "oid";
        column.dataType = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.autoIncrement = true;
        column.nullable = false;
        addField(column);

        // Both foreign keys are kept in fields because defineRelations adds them as child fields.
        // If they were made local, the relations would receive null.
        gameIdColumn = new FieldKey();
        gameIdColumn.fieldName = "game_id";
        gameIdColumn.columnName = "game_id";
        gameIdColumn.dataType = 3;
        gameIdColumn.storageType = 1;
        gameIdColumn.primaryKey = false;
        gameIdColumn.nullable = true;
        gameIdColumn.autoIncrement = false;
        addField(gameIdColumn);

        userIdColumn = new FieldKey();
        userIdColumn.fieldName = "user_id";
        userIdColumn.columnName = "user_id";
        userIdColumn.dataType = 3;
        userIdColumn.storageType = 1;
        userIdColumn.primaryKey = false;
        userIdColumn.nullable = true;
        userIdColumn.autoIncrement = false;
        addField(userIdColumn);

        // Not kept in a field, so this key is registered only through addField.
        column = new FieldKey();
        column.fieldName = "winner";
        column.columnName = "winner";
        column.dataType = 24;
        column.storageType = 2;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        statusColumn = new FieldKey();
        statusColumn.fieldName = "status";
        statusColumn.columnName = "status";
        statusColumn.dataType = 25;
        statusColumn.storageType = 6;
        statusColumn.primaryKey = false;
        statusColumn.nullable = true;
        statusColumn.autoIncrement = false;
        addField(statusColumn);

        // The useralta/usermod/userbaja keys pair with fechaalta/fechamod/fechabaja below. Only
        // the date keys are handed to BaseTable.
        column = new FieldKey();
        column.fieldName = "useralta";
        column.columnName = "useralta";
        column.dataType = 3;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        column = new FieldKey();
        column.fieldName = "usermod";
        column.columnName = "usermod";
        column.dataType = 3;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        column = new FieldKey();
        column.fieldName = "userbaja";
        column.columnName = "userbaja";
        column.dataType = 3;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        createDateColumn = new FieldKey();
        createDateColumn.fieldName = "fechaalta";
        createDateColumn.columnName = "fechaalta";
        createDateColumn.dataType = 1;
        createDateColumn.storageType = 1;
        createDateColumn.primaryKey = false;
        createDateColumn.nullable = true;
        createDateColumn.autoIncrement = false;
        addField(createDateColumn);

        updateDateColumn = new FieldKey();
        updateDateColumn.fieldName = "fechamod";
        updateDateColumn.columnName = "fechamod";
        updateDateColumn.dataType = 1;
        updateDateColumn.storageType = 1;
        updateDateColumn.primaryKey = false;
        updateDateColumn.nullable = true;
        updateDateColumn.autoIncrement = false;
        addField(updateDateColumn);

        deleteDateColumn = new FieldKey();
        deleteDateColumn.fieldName = "fechabaja";
        deleteDateColumn.columnName = "fechabaja";
        deleteDateColumn.dataType = 1;
        deleteDateColumn.storageType = 1;
        deleteDateColumn.primaryKey = false;
        deleteDateColumn.nullable = true;
        deleteDateColumn.autoIncrement = false;
        addField(deleteDateColumn);


        column = new FieldKey();
        column.fieldName = "sin_version";
        column.columnName = "sin_version";
        column.dataType = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        // These four assignments are the only link between BaseTable's date and status slots and
        // this table's columns. They must follow the addField calls for those keys.
        createDateField = createDateColumn;
        updateDateField = updateDateColumn;
        deleteDateField = deleteDateColumn;
        statusField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // This uses gameIdColumn and userIdColumn, so defineFields must already have run. The
        // static GameUserTable, GameSchema and UserGameSchema instances must also be set by now.
        gameRelation = new Relation();
        gameRelation.childTable = GameUserTable.gameUserTable;
        gameRelation.parentTable = GameSchema.gameSchema;
        gameRelation.relationName = "game";
        gameRelation.relationKey = "game";
        gameRelation.cardinality = 1;
        // database must be an AppDatabase, or the cast throws ClassCastException. The games and
        // users tables must already have defined their key fields.
        gameRelation.addParentField(((AppDatabase) database).games.gameIdField);
        gameRelation.addChildField(gameIdColumn);
        addRelation(gameRelation);

        userRelation = new Relation();
        userRelation.childTable = GameUserTable.gameUserTable;
        userRelation.parentTable = UserGameSchema.userGameSchema;
        userRelation.relationName = "user";
        userRelation.relationKey = "user";
        userRelation.cardinality = 1;
        userRelation.addParentField(((AppDatabase) database).users.idField);
        userRelation.addChildField(userIdColumn);
        addRelation(userRelation);
    }
}
