package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Column and relation layout for the "achievement" table. Here this table is the parent, with user
 * achievements as its children.
 */
public abstract class AchievementSchema extends BaseTable {
    // Fields de la tabla.
    public FieldKey idColumn;
    /**
     * These keys are assigned in defineFields and are null until it runs. idColumn must be set
     * before defineRelations uses it.
     */
    public FieldKey nameColumn;
    public FieldKey iconColumn;
    public FieldKey iconLocalPathColumn;
    public FieldKey textColumn;
    public FieldKey userAchievementColumn;
    public FieldKey statusColumn;
    public FieldKey createDateColumn;
    public FieldKey updateDateColumn;
    public FieldKey deleteDateColumn;

    // Relaciones de la tabla.
    public Relation userAchievementsRelation;

    public AchievementSchema() {
        tableName = "achievement";

        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // Returns null, not an empty Achievement, when hasRecord finds no row for this table in
        // the cursor.
        Achievement item = null;
        if (hasRecord(cursor, null)) {
            item = new Achievement();
            fillRecord(item, cursor, null);
        }
        return item;
    }

    @Override
    public final SyncRecord createRecordWithPrefix(Cursor cursor, String columnPrefix) {
        // Same as createRecord, but columns are looked up under columnPrefix. Passing a null
        // prefix makes the same calls as createRecord.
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

        nameColumn = new FieldKey();
        nameColumn.fieldName = "name";
        nameColumn.columnName = "name";
        nameColumn.dataType = 6;
        nameColumn.storageType = 8;
        nameColumn.primaryKey = false;
        nameColumn.nullable = true;
        nameColumn.autoIncrement = false;
        addField(nameColumn);

        // The icon key uses a different dataType from the plain text columns.
        iconColumn = new FieldKey();
        iconColumn.fieldName = "icon";
        iconColumn.columnName = "icon";
        iconColumn.dataType = 19;
        iconColumn.storageType = 8;
        iconColumn.primaryKey = false;
        iconColumn.nullable = true;
        iconColumn.autoIncrement = false;
        addField(iconColumn);

        // This key starts from a call on iconColumn rather than new FieldKey, so iconColumn must
        // be set first. Name, column, types and flags are then all reassigned.
        iconLocalPathColumn = androidx.activity.h_2.j(iconColumn);
        iconLocalPathColumn.fieldName = "iconLocalPath";
        iconLocalPathColumn.columnName = "iconLocalPath";
        iconLocalPathColumn.dataType = 21;
        iconLocalPathColumn.storageType = 8;
        iconLocalPathColumn.primaryKey = false;
        iconLocalPathColumn.autoIncrement = false;
        iconLocalPathColumn.nullable = true;
        addField(iconLocalPathColumn);

        textColumn = new FieldKey();
        textColumn.fieldName = "text";
        textColumn.columnName = "text";
        textColumn.dataType = 6;
        textColumn.storageType = 8;
        textColumn.primaryKey = false;
        textColumn.nullable = true;
        textColumn.autoIncrement = false;
        addField(textColumn);

        FieldKey column;

        // level is not kept in a field, so it is registered only through addField.
        column = new FieldKey();
        column.fieldName = "level";
        column.columnName = "level";
        column.dataType = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        addField(column);

        // user_achievement is declared with the same dataType and storageType as GameUser's
        // "winner" column.
        userAchievementColumn = new FieldKey();
        userAchievementColumn.fieldName = "user_achievement";
        userAchievementColumn.columnName = "user_achievement";
        userAchievementColumn.dataType = 24;
        userAchievementColumn.storageType = 2;
        userAchievementColumn.primaryKey = false;
        userAchievementColumn.nullable = true;
        userAchievementColumn.autoIncrement = false;
        addField(userAchievementColumn);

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

    @Override
    public final void defineRelations() {
        // Here this table is the parent, the reverse of GameUserSchema's relations, and
        // cardinality is 2 rather than 1. relationKey "achievement" differs from relationName.
        userAchievementsRelation = new Relation();
        userAchievementsRelation.childTable = UserAchievementTable.userAchievementTable;
        userAchievementsRelation.parentTable = AchievementTable.achievementTable;
        userAchievementsRelation.relationName = "userAchievements";
        userAchievementsRelation.relationKey = "achievement";
        userAchievementsRelation.cardinality = 2;
        // Uses idColumn, so defineFields must already have run, or a null parent field is added.
        userAchievementsRelation.addParentField(idColumn);
        // database must be an AppDatabase, or the cast throws ClassCastException. Its
        // userAchievements table must already have defined achievementIdField.
        userAchievementsRelation.addChildField(((AppDatabase) database).userAchievements.achievementIdField);
        addRelation(userAchievementsRelation);
    }
}
