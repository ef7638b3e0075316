/*
 * Describes the achievement table for the sync layer: its name, read-write sync mode, its columns
 * with their flags, and one relation to user achievements. The constructor sets only the name and
 * mode. defineFields registers each column through addField and then picks which columns serve as
 * the version, timestamp, deleted and state markers. defineRelations must run after defineFields,
 * because it keys the relation on idColumn. Both createRecord overloads turn a cursor row into an
 * Achievement, with an optional column prefix, and return null when hasRecord finds no row.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class AchievementSchema extends BaseTable {
    // Fields de la tabla.
    public FieldKey idColumn;
    public FieldKey nameColumn;
    public FieldKey iconColumn;
    /**
     * Built from iconColumn by a helper call rather than as a new FieldKey, then given its own
     * name, column, type and flags.
     */
    public FieldKey iconLocalPathColumn;
    public FieldKey textColumn;

    /** Other names of columns above, as the achievement dialog reads them. */
    public FieldKey name, icon, text;
    public FieldKey userAchievementColumn;
    /**
     * Becomes stateField once defineFields has run.
     */
    public FieldKey statusColumn;
    /**
     * These three columns are reused below as versionField, timestampField and deletedField, in
     * that order.
     */
    public FieldKey createDateColumn;
    public FieldKey updateDateColumn;
    public FieldKey deleteDateColumn;

    // Relaciones de la tabla.
    public Relation userAchievementsRelation;

    /**
     * Sets only the table name and sync mode. Every FieldKey and Relation field stays unset until
     * defineFields and defineRelations are called.
     */
    public AchievementSchema() {
        tableName = "achievement";

        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        Achievement item = null;
        if (hasRecord(cursor, null)) {
            item = new Achievement();
            fillRecord(item, cursor, null);
        }
        return item;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor, String columnPrefix) {
        Achievement item = null;
        if (hasRecord(cursor, columnPrefix)) {
            item = new Achievement();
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

        nameColumn = new FieldKey();
        nameColumn.name = "name";
        nameColumn.columnName = "name";
        nameColumn.type = 6;
        nameColumn.storageType = 8;
        nameColumn.primaryKey = false;
        nameColumn.nullable = true;
        nameColumn.generated = false;
        addField(nameColumn);

        iconColumn = new FieldKey();
        iconColumn.name = "icon";
        iconColumn.columnName = "icon";
        iconColumn.type = 19;
        iconColumn.storageType = 8;
        iconColumn.primaryKey = false;
        iconColumn.nullable = true;
        iconColumn.generated = false;
        addField(iconColumn);

        // Takes iconColumn as its argument, so iconColumn must be built before this line. Each
        // property the helper might carry over is set again just below.
        iconLocalPathColumn = androidx.activity.h_2.localCopyField(iconColumn);
        iconLocalPathColumn.name = "iconLocalPath";
        iconLocalPathColumn.columnName = "iconLocalPath";
        iconLocalPathColumn.type = 21;
        iconLocalPathColumn.storageType = 8;
        iconLocalPathColumn.primaryKey = false;
        iconLocalPathColumn.generated = false;
        iconLocalPathColumn.nullable = true;
        addField(iconLocalPathColumn);

        textColumn = new FieldKey();
        textColumn.name = "text";
        textColumn.columnName = "text";
        textColumn.type = 6;
        textColumn.storageType = 8;
        textColumn.primaryKey = false;
        textColumn.nullable = true;
        textColumn.generated = false;
        addField(textColumn);

        // One local variable is reused for columns that get no field of their own. Once it is
        // reassigned, such a column, like level, is reachable only through what addField keeps.
        FieldKey column;

        column = new FieldKey();
        column.name = "level";
        column.columnName = "level";
        column.type = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        userAchievementColumn = new FieldKey();
        userAchievementColumn.name = "user_achievement";
        userAchievementColumn.columnName = "user_achievement";
        userAchievementColumn.type = 24;
        userAchievementColumn.storageType = 2;
        userAchievementColumn.primaryKey = false;
        userAchievementColumn.nullable = true;
        userAchievementColumn.generated = false;
        addField(userAchievementColumn);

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
        // The useralta, usermod and userbaja columns share the id column's type and storage pair,
        // but they are not keys and may be null.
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


        // sin_version is registered with the same flags as the date columns, but it is not chosen
        // as any marker below.
        column = new FieldKey();
        column.name = "sin_version";
        column.columnName = "sin_version";
        column.type = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.generated = false;
        addField(column);

        // The markers point at FieldKey objects that were already added, so a marker and its
        // column are the same object and share any later change to its flags.
        versionField = createDateColumn;
        timestampField = updateDateColumn;
        deletedField = deleteDateColumn;
        stateField = statusColumn;

        // The short aliases are assigned last, so they stay unset until defineFields reaches this
        // point.
        name = nameColumn;
        icon = iconColumn;
        text = textColumn;
    }

    @Override
    public final void defineRelations() {
        // The relation pairs this table's idColumn with the user achievement table's
        // achievementIdField. Calling this before defineFields would pass a null remote key.
        userAchievementsRelation = new Relation();
        userAchievementsRelation.relatedTable = UserAchievementTable.instance;
        userAchievementsRelation.ownerTable = AchievementTable.instance;
        userAchievementsRelation.name = "userAchievements";
        userAchievementsRelation.inverseName = "achievement";
        userAchievementsRelation.kind = 2;
        userAchievementsRelation.addRemoteKey(idColumn);
        // database must be an AppDatabase, or the cast throws ClassCastException. Its
        // userAchievementTable table must already have defined achievementIdField.
        userAchievementsRelation.addLocalKey(((AppDatabase) database).userAchievementTable.achievementIdField);
        // The relation is added only after both of its keys are attached.
        addRelation(userAchievementsRelation);
    }
}
