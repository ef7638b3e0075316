/*
 * Describes the game_user table, which ties a user id to a game id for the sync layer. The
 * constructor sets the name and read-write mode. defineFields registers the id, game_id, user_id,
 * winner, status, the useralta, usermod and userbaja columns, and the date columns, then picks the
 * version, timestamp, deleted and state markers. defineRelations builds two relations from the two
 * id columns to the game and user tables, so it must run after defineFields. createRecord turns a
 * cursor row into a GameUser, or returns null when hasRecord finds no row.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class GameUserSchema extends BaseTable {
    // Fields de la tabla.
    public FieldKey userIdColumn;
    public FieldKey gameIdColumn;
    public FieldKey statusColumn;
    public FieldKey createDateColumn;
    public FieldKey updateDateColumn;
    public FieldKey deleteDateColumn;

    // Relations de la tabla.
    public Relation gameRelation;
    public Relation userRelation;

    /**
     * Fields and relations remain unset until defineFields and defineRelations run.
     */
    public GameUserSchema() {
        tableName = "game_user";

        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // Returns null rather than an empty GameUser when hasRecord reports no row for this
        // cursor.
        GameUser item = null;
        if (hasRecord(cursor, null)) {
            item = new GameUser();
            fillRecord(item, cursor, null);
        }
        return item;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor, String columnPrefix) {
        // The prefix reaches both hasRecord and fillRecord, so the row check and the column lookup
        // both use the prefixed names.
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

        // The primary key is held only in the local variable, so this class exposes no field for
        // it. It is still the oid column, generated and not nullable.
        column = new FieldKey();
        column.name = "id";
        column.columnName = "oid";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.generated = true;
        column.nullable = false;
        addField(column);

        gameIdColumn = new FieldKey();
        gameIdColumn.name = "game_id";
        gameIdColumn.columnName = "game_id";
        gameIdColumn.type = 3;
        gameIdColumn.storageType = 1;
        gameIdColumn.primaryKey = false;
        gameIdColumn.nullable = true;
        gameIdColumn.generated = false;
        addField(gameIdColumn);

        userIdColumn = new FieldKey();
        userIdColumn.name = "user_id";
        userIdColumn.columnName = "user_id";
        userIdColumn.type = 3;
        userIdColumn.storageType = 1;
        userIdColumn.primaryKey = false;
        userIdColumn.nullable = true;
        userIdColumn.generated = false;
        addField(userIdColumn);

        // winner has the same type and storage pair as the achievement table's user_achievement
        // column, and it gets no field here.
        column = new FieldKey();
        column.name = "winner";
        column.columnName = "winner";
        column.type = 24;
        column.storageType = 2;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        statusColumn = new FieldKey();
        statusColumn.name = "status";
        statusColumn.columnName = "status";
        statusColumn.type = 25;
        statusColumn.storageType = 6;
        statusColumn.primaryKey = false;
        statusColumn.nullable = true;
        statusColumn.generated = false;
        addField(statusColumn);

        column = new FieldKey();
        column.name = "useralta";
        column.columnName = "useralta";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        column = new FieldKey();
        column.name = "usermod";
        column.columnName = "usermod";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        column = new FieldKey();
        column.name = "userbaja";
        column.columnName = "userbaja";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        createDateColumn = new FieldKey();
        createDateColumn.name = "fechaalta";
        createDateColumn.columnName = "fechaalta";
        createDateColumn.type = 1;
        createDateColumn.storageType = 1;
        createDateColumn.primaryKey = false;
        createDateColumn.nullable = true;
        createDateColumn.generated = false;
        addField(createDateColumn);

        updateDateColumn = new FieldKey();
        updateDateColumn.name = "fechamod";
        updateDateColumn.columnName = "fechamod";
        updateDateColumn.type = 1;
        updateDateColumn.storageType = 1;
        updateDateColumn.primaryKey = false;
        updateDateColumn.nullable = true;
        updateDateColumn.generated = false;
        addField(updateDateColumn);

        deleteDateColumn = new FieldKey();
        deleteDateColumn.name = "fechabaja";
        deleteDateColumn.columnName = "fechabaja";
        deleteDateColumn.type = 1;
        deleteDateColumn.storageType = 1;
        deleteDateColumn.primaryKey = false;
        deleteDateColumn.nullable = true;
        deleteDateColumn.generated = false;
        addField(deleteDateColumn);


        column = new FieldKey();
        column.name = "sin_version";
        column.columnName = "sin_version";
        column.type = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        // The markers reuse FieldKey objects added above, so they can only be set after those
        // columns are built.
        versionField = createDateColumn;
        timestampField = updateDateColumn;
        deletedField = deleteDateColumn;
        stateField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // This uses gameIdColumn and userIdColumn, so defineFields must already have run. The
        // static ProfileHolder, GameSchema and ForeignKeyAction instances must also be set by now.
        gameRelation = new Relation();
        gameRelation.relatedTable = ProfileHolder.instance;
        gameRelation.ownerTable = GameSchema.instance;
        gameRelation.name = "game";
        gameRelation.inverseName = "game";
        gameRelation.kind = 1;
        // The cast requires database to be an AppDatabase whose gameTable already has gameId
        // defined.
        gameRelation.addRemoteKey(((AppDatabase) database).gameTable.gameId);
        gameRelation.addLocalKey(gameIdColumn);
        // Each relation is added only after both of its keys are attached.
        addRelation(gameRelation);

        userRelation = new Relation();
        userRelation.relatedTable = ProfileHolder.instance;
        userRelation.ownerTable = ForeignKeyAction.instance;
        userRelation.name = "user";
        userRelation.inverseName = "user";
        userRelation.kind = 1;
        // Has the same requirement for userTable.idColumn, which is paired here with this table's
        // user_id column.
        userRelation.addRemoteKey(((AppDatabase) database).userTable.idColumn);
        userRelation.addLocalKey(userIdColumn);
        addRelation(userRelation);
    }
}
