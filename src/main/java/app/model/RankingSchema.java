/*
 * Describes the ranking table for the sync layer. The constructor sets the name and read-write
 * mode. defineFields registers the id, title, subtitle, position, points with its unit, two icon
 * columns, status, the useralta, usermod and userbaja columns, and the dates. It then picks the
 * version, timestamp, deleted and state markers, while defineRelations declares none. createRecord
 * turns a cursor row into a Ranking, or returns null when hasRecord finds no row.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class RankingSchema extends BaseTable {
    // Fields de la tabla.
    public FieldKey idColumn;
    public FieldKey titleColumn;
    public FieldKey subtitleColumn;
    /**
     * position and points are registered with different type and storage pairs, so the two are not
     * stored alike.
     */
    public FieldKey positionColumn;
    public FieldKey pointsColumn;
    /**
     * Shares the type and storage pair of title and subtitle. Unlike the achievement icon, no
     * local-path column is derived from it.
     */
    public FieldKey iconColumn;
    public FieldKey statusColumn;
    public FieldKey createDateColumn;
    public FieldKey updateDateColumn;
    public FieldKey deleteDateColumn;

    /**
     * Leaves every column unset until defineFields runs.
     */
    public RankingSchema() {
        tableName = "ranking";

        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // Returns null rather than an empty Ranking when hasRecord reports no row for the cursor.
        Ranking item = null;
        if (hasRecord(cursor, null)) {
            item = new Ranking();
            fillRecord(item, cursor, null);
        }
        return item;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor, String columnPrefix) {
        // The prefix is passed to both hasRecord and fillRecord, so prefixed column names are
        // matched and read consistently.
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
        idColumn.name = "id";
        idColumn.columnName = "oid";
        idColumn.type = 3;
        idColumn.storageType = 1;
        idColumn.primaryKey = true;
        idColumn.generated = true;
        idColumn.nullable = false;
        addField(idColumn);

        titleColumn = new FieldKey();
        titleColumn.name = "title";
        titleColumn.columnName = "title";
        titleColumn.type = 6;
        titleColumn.storageType = 8;
        titleColumn.primaryKey = false;
        titleColumn.nullable = true;
        titleColumn.generated = false;
        addField(titleColumn);

        subtitleColumn = new FieldKey();
        subtitleColumn.name = "subtitle";
        subtitleColumn.columnName = "subtitle";
        subtitleColumn.type = 6;
        subtitleColumn.storageType = 8;
        subtitleColumn.primaryKey = false;
        subtitleColumn.nullable = true;
        subtitleColumn.generated = false;
        addField(subtitleColumn);

        positionColumn = new FieldKey();
        positionColumn.name = "position";
        positionColumn.columnName = "position";
        positionColumn.type = 1;
        positionColumn.storageType = 1;
        positionColumn.primaryKey = false;
        positionColumn.nullable = true;
        positionColumn.generated = false;
        addField(positionColumn);

        pointsColumn = new FieldKey();
        pointsColumn.name = "points";
        pointsColumn.columnName = "points";
        pointsColumn.type = 4;
        pointsColumn.storageType = 5;
        pointsColumn.primaryKey = false;
        pointsColumn.nullable = true;
        pointsColumn.generated = false;
        addField(pointsColumn);

        // Reused for every column kept without a field: points_unit, icon_selected, the three user
        // columns and sin_version.
        FieldKey column;

        column = new FieldKey();
        column.name = "points_unit";
        column.columnName = "points_unit";
        column.type = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        iconColumn = new FieldKey();
        iconColumn.name = "icon";
        iconColumn.columnName = "icon";
        iconColumn.type = 6;
        iconColumn.storageType = 8;
        iconColumn.primaryKey = false;
        iconColumn.nullable = true;
        iconColumn.generated = false;
        addField(iconColumn);

        column = new FieldKey();
        column.name = "icon_selected";
        column.columnName = "icon_selected";
        column.type = 6;
        column.storageType = 8;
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

        // The markers point at FieldKey objects already added above, so they must be set after
        // those columns exist.
        versionField = createDateColumn;
        timestampField = updateDateColumn;
        deletedField = deleteDateColumn;
        stateField = statusColumn;
    }

    /**
     * No relations are declared, so unlike the other schemas, nothing here depends on database or
     * on other table instances being ready.
     */
    @Override
    public final void defineRelations() {
    }
}
