package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Column layout for the "ranking" table. It keeps display text, position and points, plus the
 * shared status and audit columns.
 */
public abstract class RankingSchema extends BaseTable {
    // Fields de la tabla.
    public FieldKey idColumn;
    /**
     * These keys are assigned in defineFields and are null until it runs. Unlike GameUserSchema,
     * the id key is kept here as well.
     */
    public FieldKey titleColumn;
    public FieldKey subtitleColumn;
    public FieldKey positionColumn;
    public FieldKey pointsColumn;
    public FieldKey iconColumn;
    public FieldKey statusColumn;
    public FieldKey createDateColumn;
    public FieldKey updateDateColumn;
    public FieldKey deleteDateColumn;

    public RankingSchema() {
        tableName = "ranking";

        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // Returns null, not an empty Ranking, when hasRecord finds no row for this table in the
        // cursor.
        Ranking item = null;
        if (hasRecord(cursor, null)) {
            item = new Ranking();
            fillRecord(item, cursor, null);
        }
        return item;
    }

    @Override
    public final SyncRecord createRecordWithPrefix(Cursor cursor, String columnPrefix) {
        // Same as createRecord, but columns are looked up under columnPrefix. Passing a null
        // prefix makes the same calls as createRecord.
        Ranking item = null;
        if (hasRecord(cursor, columnPrefix)) {
            item = new Ranking();
            fillRecord(item, cursor, columnPrefix);
        }
        return item;
    }

    @Override
    public final void defineFields() {
        // Columnas de la tabla
        idColumn = new FieldKey();
        // The model field "id" maps to the column "oid". It is the only non-nullable,
        // auto-increment primary key.
        idColumn.fieldName = "id";
        idColumn.columnName = "oid";
        idColumn.dataType = 3;
        idColumn.storageType = 1;
        idColumn.primaryKey = true;
        idColumn.autoIncrement = true;
        idColumn.nullable = false;
        addField(idColumn);

        titleColumn = new FieldKey();
        titleColumn.fieldName = "title";
        titleColumn.columnName = "title";
        titleColumn.dataType = 6;
        titleColumn.storageType = 8;
        titleColumn.primaryKey = false;
        titleColumn.nullable = true;
        titleColumn.autoIncrement = false;
        addField(titleColumn);

        subtitleColumn = new FieldKey();
        subtitleColumn.fieldName = "subtitle";
        subtitleColumn.columnName = "subtitle";
        subtitleColumn.dataType = 6;
        subtitleColumn.storageType = 8;
        subtitleColumn.primaryKey = false;
        subtitleColumn.nullable = true;
        subtitleColumn.autoIncrement = false;
        addField(subtitleColumn);

        // position and points are declared with different dataType and storageType values. Any
        // change has to keep each pair matched to its stored column.
        positionColumn = new FieldKey();
        positionColumn.fieldName = "position";
        positionColumn.columnName = "position";
        positionColumn.dataType = 1;
        positionColumn.storageType = 1;
        positionColumn.primaryKey = false;
        positionColumn.nullable = true;
        positionColumn.autoIncrement = false;
        addField(positionColumn);

        pointsColumn = new FieldKey();
        pointsColumn.fieldName = "points";
        pointsColumn.columnName = "points";
        pointsColumn.dataType = 4;
        pointsColumn.storageType = 5;
        pointsColumn.primaryKey = false;
        pointsColumn.nullable = true;
        pointsColumn.autoIncrement = false;
        addField(pointsColumn);

        FieldKey column;

        // points_unit and icon_selected are not kept in fields. They are reachable only through
        // whatever addField registered them in.
        column = new FieldKey();
        column.fieldName = "points_unit";
        column.columnName = "points_unit";
        column.dataType = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        iconColumn = new FieldKey();
        iconColumn.fieldName = "icon";
        iconColumn.columnName = "icon";
        iconColumn.dataType = 6;
        iconColumn.storageType = 8;
        iconColumn.primaryKey = false;
        iconColumn.nullable = true;
        iconColumn.autoIncrement = false;
        addField(iconColumn);

        column = new FieldKey();
        column.fieldName = "icon_selected";
        column.columnName = "icon_selected";
        column.dataType = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        // The status key and the three date keys below are handed to BaseTable at the end of this
        // method.
        statusColumn = new FieldKey();
        statusColumn.fieldName = "status";
        statusColumn.columnName = "status";
        statusColumn.dataType = 25;
        statusColumn.storageType = 6;
        statusColumn.primaryKey = false;
        statusColumn.nullable = true;
        statusColumn.autoIncrement = false;
        addField(statusColumn);

        // The useralta/usermod/userbaja keys pair with the fecha* dates below. Only the date keys
        // are handed to BaseTable.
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

    /**
     * No relation is registered from this table.
     */
    @Override
    public final void defineRelations() {
    }
}
