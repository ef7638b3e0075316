/*
 * Maps privacy_configuration rows for the sync layer. The constructor names the table with
 * read-write sync. defineFields registers the primary key, the world and user ids, seven
 * visibility flags and the bookkeeping fields, then points two alias keys at existing flags.
 * defineRelations ties user_id to the user table's id, so defineFields must run first because the
 * relation reads userColumn. createRecord returns a UserPrivacySettings filled from a cursor row,
 * or null when none is there.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "privacy_configuration" table: which profile data a user shows, per world
 * (UserPrivacySettings).
 */
public abstract class ScoreBase extends BaseTable {
    /**
     * Each key below is null until defineFields assigns it.
     */
    public FieldKey idColumn;
    /**
     * world_id is only a column; no relation is declared for it here.
     */
    public FieldKey worldIdColumn;
    /**
     * user_id is the local side of userRelation.
     */
    public FieldKey userColumn;
    public FieldKey isNameVisibleColumn;
    public FieldKey isLastNameVisibleColumn;
    public FieldKey isEmailVisibleColumn;
    public FieldKey isPhoneVisibleColumn;
    public FieldKey isRankVisibleColumn;
    public FieldKey isPointsVisibleColumn;
    public FieldKey isLevelVisibleColumn;

    /** Other names of columns above, as the profile screen reads them. */
    public FieldKey chatEnabled, phoneEnabled;
    /**
     * Null until defineRelations runs.
     */
    public Relation userRelation;

    public ScoreBase() {
        super();
        tableName = "privacy_configuration";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // Only the id is a non-nullable, generated primary key; every other column registered here
        // is nullable and not generated.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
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
        this.userColumn = new FieldKey();
        this.userColumn.name = "user_id";
        this.userColumn.columnName = "user_id";
        this.userColumn.type = 3;
        this.userColumn.storageType = 1;
        this.userColumn.primaryKey = false;
        this.userColumn.nullable = true;
        this.userColumn.generated = false;
        addField(this.userColumn);
        // The seven visibility flags share one type and storage code pair and differ only in name.
        // A new flag would follow the same pattern and be passed to addField like the others.
        this.isNameVisibleColumn = new FieldKey();
        this.isNameVisibleColumn.name = "is_name_visible";
        this.isNameVisibleColumn.columnName = "is_name_visible";
        this.isNameVisibleColumn.type = 24;
        this.isNameVisibleColumn.storageType = 2;
        this.isNameVisibleColumn.primaryKey = false;
        this.isNameVisibleColumn.nullable = true;
        this.isNameVisibleColumn.generated = false;
        addField(this.isNameVisibleColumn);
        this.isLastNameVisibleColumn = new FieldKey();
        this.isLastNameVisibleColumn.name = "is_last_name_visible";
        this.isLastNameVisibleColumn.columnName = "is_last_name_visible";
        this.isLastNameVisibleColumn.type = 24;
        this.isLastNameVisibleColumn.storageType = 2;
        this.isLastNameVisibleColumn.primaryKey = false;
        this.isLastNameVisibleColumn.nullable = true;
        this.isLastNameVisibleColumn.generated = false;
        addField(this.isLastNameVisibleColumn);
        this.isEmailVisibleColumn = new FieldKey();
        this.isEmailVisibleColumn.name = "is_email_visible";
        this.isEmailVisibleColumn.columnName = "is_email_visible";
        this.isEmailVisibleColumn.type = 24;
        this.isEmailVisibleColumn.storageType = 2;
        this.isEmailVisibleColumn.primaryKey = false;
        this.isEmailVisibleColumn.nullable = true;
        this.isEmailVisibleColumn.generated = false;
        addField(this.isEmailVisibleColumn);
        this.isPhoneVisibleColumn = new FieldKey();
        this.isPhoneVisibleColumn.name = "is_phone_visible";
        this.isPhoneVisibleColumn.columnName = "is_phone_visible";
        this.isPhoneVisibleColumn.type = 24;
        this.isPhoneVisibleColumn.storageType = 2;
        this.isPhoneVisibleColumn.primaryKey = false;
        this.isPhoneVisibleColumn.nullable = true;
        this.isPhoneVisibleColumn.generated = false;
        addField(this.isPhoneVisibleColumn);
        this.isRankVisibleColumn = new FieldKey();
        this.isRankVisibleColumn.name = "is_rank_visible";
        this.isRankVisibleColumn.columnName = "is_rank_visible";
        this.isRankVisibleColumn.type = 24;
        this.isRankVisibleColumn.storageType = 2;
        this.isRankVisibleColumn.primaryKey = false;
        this.isRankVisibleColumn.nullable = true;
        this.isRankVisibleColumn.generated = false;
        addField(this.isRankVisibleColumn);
        this.isPointsVisibleColumn = new FieldKey();
        this.isPointsVisibleColumn.name = "is_points_visible";
        this.isPointsVisibleColumn.columnName = "is_points_visible";
        this.isPointsVisibleColumn.type = 24;
        this.isPointsVisibleColumn.storageType = 2;
        this.isPointsVisibleColumn.primaryKey = false;
        this.isPointsVisibleColumn.nullable = true;
        this.isPointsVisibleColumn.generated = false;
        addField(this.isPointsVisibleColumn);
        this.isLevelVisibleColumn = new FieldKey();
        this.isLevelVisibleColumn.name = "is_level_visible";
        this.isLevelVisibleColumn.columnName = "is_level_visible";
        this.isLevelVisibleColumn.type = 24;
        this.isLevelVisibleColumn.storageType = 2;
        this.isLevelVisibleColumn.primaryKey = false;
        this.isLevelVisibleColumn.nullable = true;
        this.isLevelVisibleColumn.generated = false;
        addField(this.isLevelVisibleColumn);
        // Bookkeeping fields go after all ten declared columns.
        addBookkeepingFields();
        // The aliases are assigned only after the keys exist; moved above their construction, they
        // would hold null. chatEnabled is the same object as isEmailVisibleColumn and phoneEnabled
        // the same as isPhoneVisibleColumn, so no extra columns are registered.
        chatEnabled = isEmailVisibleColumn;
        phoneEnabled = isPhoneVisibleColumn;
    }

    @Override
    public void defineRelations() {
        userRelation = new Relation();
        userRelation.name = "user";
        userRelation.inverseName = "privacy_configuration";
        // Owner and related tables come from the static instances of ForeignKeyAction and
        // ScoreHolder, which must already be built or null is stored.
        userRelation.kind = 1;
        userRelation.ownerTable = ForeignKeyAction.instance;
        userRelation.relatedTable = ScoreHolder.instance;
        userRelation.addLocalKey(userColumn);
        // The cast needs database to be an AppDatabase, else a ClassCastException is thrown. The
        // user table's defineFields must also have run, or idColumn is null.
        userRelation.addRemoteKey(((AppDatabase) database).userTable.idColumn);
        addRelation(userRelation);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Null when hasRecord finds no row under this prefix; the one-argument overload passes a
        // null prefix.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        UserPrivacySettings record = new UserPrivacySettings();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
