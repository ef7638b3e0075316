/*
 * Defines the profile_customization table: an oid primary key, a world_id column, ten display
 * flags that share one type and storage code, and the bookkeeping fields. Each row becomes an
 * OpponentPrivacySettings record. The class is abstract and sets the table name and read-write
 * sync in its constructor. defineRelations links world_id to the world table's id, so it needs
 * worldIdColumn, which defineFields creates, to exist first.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "profile_customization" table: what a world shows of opponents and profiles
 * (OpponentPrivacySettings).
 */
public abstract class GameRecordColumns extends BaseTable {
    public FieldKey idColumn;
    public FieldKey worldIdColumn;
    /**
     * This key is stored as show_opponent_email in both JSON and SQL. Likewise, hideOpponentName
     * is stored as show_opponent_name.
     */
    public FieldKey hideOpponentEmail;
    public FieldKey hideOpponentName;
    public FieldKey showOpponentPhone;
    public FieldKey showOpponentProfile;
    public FieldKey showProfileChallenges;
    public FieldKey showProfileGroups;
    public FieldKey showProfileKnowledge;
    public FieldKey showProfileLevel;
    public FieldKey showProfileRankings;
    public FieldKey showProfileSummary;
    /**
     * Null until defineRelations runs.
     */
    public Relation worldRelation;

    /** Other names of columns above, as the profile screen reads them. */
    public FieldKey chatEnabled, phoneVisible;

    public GameRecordColumns() {
        super();
        tableName = "profile_customization";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        // The JSON name is "id" but the SQL column is "oid".
        this.idColumn.columnName = "oid";
        this.idColumn.type = 1;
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
        this.hideOpponentEmail = new FieldKey();
        this.hideOpponentEmail.name = "show_opponent_email";
        this.hideOpponentEmail.columnName = "show_opponent_email";
        this.hideOpponentEmail.type = 24;
        this.hideOpponentEmail.storageType = 2;
        this.hideOpponentEmail.primaryKey = false;
        this.hideOpponentEmail.nullable = true;
        this.hideOpponentEmail.generated = false;
        addField(this.hideOpponentEmail);
        this.hideOpponentName = new FieldKey();
        this.hideOpponentName.name = "show_opponent_name";
        this.hideOpponentName.columnName = "show_opponent_name";
        this.hideOpponentName.type = 24;
        this.hideOpponentName.storageType = 2;
        this.hideOpponentName.primaryKey = false;
        this.hideOpponentName.nullable = true;
        this.hideOpponentName.generated = false;
        addField(this.hideOpponentName);
        this.showOpponentPhone = new FieldKey();
        this.showOpponentPhone.name = "show_opponent_phone";
        this.showOpponentPhone.columnName = "show_opponent_phone";
        this.showOpponentPhone.type = 24;
        this.showOpponentPhone.storageType = 2;
        this.showOpponentPhone.primaryKey = false;
        this.showOpponentPhone.nullable = true;
        this.showOpponentPhone.generated = false;
        addField(this.showOpponentPhone);
        this.showOpponentProfile = new FieldKey();
        this.showOpponentProfile.name = "show_opponent_profile";
        this.showOpponentProfile.columnName = "show_opponent_profile";
        this.showOpponentProfile.type = 24;
        this.showOpponentProfile.storageType = 2;
        this.showOpponentProfile.primaryKey = false;
        this.showOpponentProfile.nullable = true;
        this.showOpponentProfile.generated = false;
        addField(this.showOpponentProfile);
        this.showProfileChallenges = new FieldKey();
        this.showProfileChallenges.name = "show_profile_challenges";
        this.showProfileChallenges.columnName = "show_profile_challenges";
        this.showProfileChallenges.type = 24;
        this.showProfileChallenges.storageType = 2;
        this.showProfileChallenges.primaryKey = false;
        this.showProfileChallenges.nullable = true;
        this.showProfileChallenges.generated = false;
        addField(this.showProfileChallenges);
        this.showProfileGroups = new FieldKey();
        this.showProfileGroups.name = "show_profile_groups";
        this.showProfileGroups.columnName = "show_profile_groups";
        this.showProfileGroups.type = 24;
        this.showProfileGroups.storageType = 2;
        this.showProfileGroups.primaryKey = false;
        this.showProfileGroups.nullable = true;
        this.showProfileGroups.generated = false;
        addField(this.showProfileGroups);
        this.showProfileKnowledge = new FieldKey();
        this.showProfileKnowledge.name = "show_profile_knowledge";
        this.showProfileKnowledge.columnName = "show_profile_knowledge";
        this.showProfileKnowledge.type = 24;
        this.showProfileKnowledge.storageType = 2;
        this.showProfileKnowledge.primaryKey = false;
        this.showProfileKnowledge.nullable = true;
        this.showProfileKnowledge.generated = false;
        addField(this.showProfileKnowledge);
        this.showProfileLevel = new FieldKey();
        this.showProfileLevel.name = "show_profile_level";
        this.showProfileLevel.columnName = "show_profile_level";
        this.showProfileLevel.type = 24;
        this.showProfileLevel.storageType = 2;
        this.showProfileLevel.primaryKey = false;
        this.showProfileLevel.nullable = true;
        this.showProfileLevel.generated = false;
        addField(this.showProfileLevel);
        this.showProfileRankings = new FieldKey();
        this.showProfileRankings.name = "show_profile_rankings";
        this.showProfileRankings.columnName = "show_profile_rankings";
        this.showProfileRankings.type = 24;
        this.showProfileRankings.storageType = 2;
        this.showProfileRankings.primaryKey = false;
        this.showProfileRankings.nullable = true;
        this.showProfileRankings.generated = false;
        addField(this.showProfileRankings);
        this.showProfileSummary = new FieldKey();
        this.showProfileSummary.name = "show_profile_summary";
        this.showProfileSummary.columnName = "show_profile_summary";
        this.showProfileSummary.type = 24;
        this.showProfileSummary.storageType = 2;
        this.showProfileSummary.primaryKey = false;
        this.showProfileSummary.nullable = true;
        this.showProfileSummary.generated = false;
        addField(this.showProfileSummary);
        // The bookkeeping fields go after all ten flags and before the aliases are set.
        addBookkeepingFields();
        // These are aliases, not new columns: chatEnabled is the same FieldKey object as
        // show_opponent_profile, and phoneVisible is the same as show_opponent_phone, so both
        // names read one stored value. Both stay null until this point in defineFields.
        chatEnabled = showOpponentProfile;
        phoneVisible = showOpponentPhone;
    }

    @Override
    public void defineRelations() {
        this.worldRelation = new Relation();
        // ProfileCustomizationTable.instance and SharedRecordC.instance are read when
        // defineRelations runs. If either has not been built yet, the relation holds null.
        this.worldRelation.relatedTable = ProfileCustomizationTable.instance;
        this.worldRelation.ownerTable = SharedRecordC.instance;
        this.worldRelation.name = "world";
        this.worldRelation.inverseName = "profile_customization";
        this.worldRelation.kind = 1;
        // Casts the database to AppDatabase to reach the world table's id column as the remote
        // key, matched against the local world_id. Any other database type throws
        // ClassCastException.
        this.worldRelation.addRemoteKey(((AppDatabase) this.database).worldTable.idColumn);
        this.worldRelation.addLocalKey(this.worldIdColumn);
        addRelation(this.worldRelation);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A row that holds no record under this prefix gives null.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        OpponentPrivacySettings record = new OpponentPrivacySettings();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
