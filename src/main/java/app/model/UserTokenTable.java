/*
 * Describes the user_token table for sync. The constructor sets sinceVersion to 6, the table name
 * and read-write mode. defineFields declares the columns and assigns the sync role fields, and
 * defineRelations ties each token row to a user row through userId. Rows read from a cursor become
 * CourseTab records. Unlike GameTable, each column here gets a new FieldKey and its own addField
 * call, so registration follows the order of the blocks.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class UserTokenTable extends BaseTable
{
    /**
     * Source key from which logoLocalPath is derived.
     */
    public FieldKey logo;
    /**
     * Derived from logo, then given type 21 and storage type 8.
     */
    public FieldKey logoLocalPath;
    /**
     * Child field of the token relation.
     */
    public FieldKey userId;
    /**
     * Also installed as the table's stateField, with type 25 and storage type 6 as in GameTable.
     */
    public FieldKey status;
    /**
     * Column "fechaalta", installed as versionField.
     */
    public FieldKey creationDate;
    /**
     * Column "fechamod", installed as timestampField.
     */
    public FieldKey modificationDate;
    /**
     * Column "fechabaja", installed as deletedField.
     */
    public FieldKey deletionDate;
    public Relation tokenRelation;

    /**
     * Sets sinceVersion, table name and read-write mode only. Columns and relations come from
     * defineFields and defineRelations.
     */
    public UserTokenTable()
    {
        this.sinceVersion = 6L;
        this.tableName = "user_token";



        this.syncMode = SyncMode.TableSyncModeReadWrite;



    }

    /**
     * Returns null when hasRecord finds no row for this table in the cursor. Otherwise it returns
     * a new CourseTab filled with no alias.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor)
    {
        CourseTab record = null;
        if (this.hasRecord(cursor, null)) {
            record = new CourseTab();
            this.fillRecord(record, cursor, null);
        }
        return record;
    }

    /**
     * Passes alias to hasRecord and fillRecord so columns are looked up under it; the one-argument
     * form passes null.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor, String alias)
    {
        CourseTab record;
        if (!this.hasRecord(cursor, alias)) {
            record = null;
        } else {
            record = new CourseTab();
            this.fillRecord(record, cursor, alias);
        }
        return record;
    }

    /**
     * The id key is the only column that is a primary key, non-nullable and generated. Every other
     * column is nullable and not generated. Only logo, logoLocalPath, userId, status and the three
     * fecha columns are kept in fields of this class.
     */
    @Override
    public final void defineFields()
    {
        FieldKey idKey = new FieldKey();
        idKey.name = "id";
        idKey.columnName = "oid";
        idKey.type = 3;
        idKey.storageType = 1;
        idKey.primaryKey = true;
        idKey.nullable = false;
        idKey.generated = true;
        this.addField(idKey);
        FieldKey nameKey = new FieldKey();
        nameKey.name = "name";
        nameKey.columnName = "name";
        // name, access_token and token_key share type 6 with storage type 8. base_color uses type
        // 12, and logo uses type 19.
        nameKey.type = 6;
        nameKey.storageType = 8;
        nameKey.primaryKey = false;
        nameKey.nullable = true;
        nameKey.generated = false;
        this.addField(nameKey);
        FieldKey accessTokenKey = new FieldKey();
        accessTokenKey.name = "access_token";
        accessTokenKey.columnName = "access_token";
        accessTokenKey.type = 6;
        accessTokenKey.storageType = 8;
        accessTokenKey.primaryKey = false;
        accessTokenKey.nullable = true;
        accessTokenKey.generated = false;
        this.addField(accessTokenKey);
        FieldKey baseColorKey = new FieldKey();
        baseColorKey.name = "base_color";
        baseColorKey.columnName = "base_color";
        baseColorKey.type = 12;
        baseColorKey.storageType = 8;
        baseColorKey.primaryKey = false;
        baseColorKey.nullable = true;
        baseColorKey.generated = false;
        this.addField(baseColorKey);
        FieldKey tokenKeyField = new FieldKey();
        tokenKeyField.name = "token_key";
        tokenKeyField.columnName = "token_key";
        tokenKeyField.type = 6;
        tokenKeyField.storageType = 8;
        tokenKeyField.primaryKey = false;
        tokenKeyField.nullable = true;
        tokenKeyField.generated = false;
        this.addField(tokenKeyField);
        FieldKey logoKey = new FieldKey();
        this.logo = logoKey;
        logoKey.name = "logo";
        logoKey.columnName = "logo";
        logoKey.type = 19;
        logoKey.storageType = 8;
        logoKey.primaryKey = false;
        logoKey.nullable = true;
        logoKey.generated = false;
        this.addField(logoKey);
        // The key is derived from this.logo, so logo must be assigned first. The returned key then
        // gets its own name, column and types.
        FieldKey logoPathKey = androidx.activity.h_2.localCopyField(this.logo);
        this.logoLocalPath = logoPathKey;
        logoPathKey.name = "logoLocalPath";
        logoPathKey.columnName = "logoLocalPath";
        logoPathKey.type = 21;
        logoPathKey.storageType = 8;
        logoPathKey.primaryKey = false;
        logoPathKey.generated = false;
        logoPathKey.nullable = true;
        this.addField(this.logoLocalPath);
        FieldKey userIdKey = new FieldKey();
        this.userId = userIdKey;
        userIdKey.name = "user_id";
        userIdKey.columnName = "user_id";
        userIdKey.type = 3;
        userIdKey.storageType = 1;
        userIdKey.primaryKey = false;
        userIdKey.nullable = true;
        userIdKey.generated = false;
        this.addField(userIdKey);
        FieldKey statusKey = new FieldKey();
        this.status = statusKey;
        statusKey.name = "status";
        statusKey.columnName = "status";
        statusKey.type = 25;
        statusKey.storageType = 6;
        statusKey.primaryKey = false;
        statusKey.nullable = true;
        statusKey.generated = false;
        this.addField(statusKey);
        FieldKey createdByKey = new FieldKey();
        createdByKey.name = "useralta";
        createdByKey.columnName = "useralta";
        createdByKey.type = 3;
        createdByKey.storageType = 1;
        createdByKey.primaryKey = false;
        createdByKey.nullable = true;
        createdByKey.generated = false;
        this.addField(createdByKey);
        FieldKey modifiedByKey = new FieldKey();
        modifiedByKey.name = "usermod";
        modifiedByKey.columnName = "usermod";
        modifiedByKey.type = 3;
        modifiedByKey.storageType = 1;
        modifiedByKey.primaryKey = false;
        modifiedByKey.nullable = true;
        modifiedByKey.generated = false;
        this.addField(modifiedByKey);
        FieldKey deletedByKey = new FieldKey();
        deletedByKey.name = "userbaja";
        deletedByKey.columnName = "userbaja";
        deletedByKey.type = 3;
        deletedByKey.storageType = 1;
        deletedByKey.primaryKey = false;
        deletedByKey.nullable = true;
        deletedByKey.generated = false;
        this.addField(deletedByKey);
        FieldKey creationDateKey = new FieldKey();
        this.creationDate = creationDateKey;
        creationDateKey.name = "fechaalta";
        creationDateKey.columnName = "fechaalta";
        // Like fechamod and fechabaja, declared with type 1, the same as sin_version.
        creationDateKey.type = 1;
        creationDateKey.storageType = 1;
        creationDateKey.primaryKey = false;
        creationDateKey.nullable = true;
        creationDateKey.generated = false;
        this.addField(creationDateKey);
        FieldKey modificationDateKey = new FieldKey();
        this.modificationDate = modificationDateKey;
        modificationDateKey.name = "fechamod";
        modificationDateKey.columnName = "fechamod";
        modificationDateKey.type = 1;
        modificationDateKey.storageType = 1;
        modificationDateKey.primaryKey = false;
        modificationDateKey.nullable = true;
        modificationDateKey.generated = false;
        this.addField(modificationDateKey);
        FieldKey deletionDateKey = new FieldKey();
        this.deletionDate = deletionDateKey;
        deletionDateKey.name = "fechabaja";
        deletionDateKey.columnName = "fechabaja";
        deletionDateKey.type = 1;
        deletionDateKey.storageType = 1;
        deletionDateKey.primaryKey = false;
        deletionDateKey.nullable = true;
        deletionDateKey.generated = false;
        this.addField(deletionDateKey);
        FieldKey syncVersionKey = new FieldKey();
        syncVersionKey.name = "sin_version";
        syncVersionKey.columnName = "sin_version";
        syncVersionKey.type = 1;
        syncVersionKey.storageType = 1;
        syncVersionKey.primaryKey = false;
        syncVersionKey.nullable = true;
        syncVersionKey.generated = false;
        this.addField(syncVersionKey);
        // These copy references to the keys created above, so they must run after those keys are
        // assigned.
        this.versionField = this.creationDate;
        this.timestampField = this.modificationDate;
        this.deletedField = this.deletionDate;
        this.stateField = this.status;
        return;
    }

    /**
     * Registers a single relation of kind 1. It links this table's userId to the user table's
     * idColumn through a remote key, and needs this.database to be an AppDatabase for the cast.
     */
    @Override
    public final void defineRelations()
    {
        Relation tokenRel = new Relation();
        this.tokenRelation = tokenRel;
        // ownerTable is ForeignKeyAction.instance, as in GameTable's user and opponent relations.
        tokenRel.relatedTable = ActivityHolder.instance;
        tokenRel.ownerTable = ForeignKeyAction.instance;
        tokenRel.name = "token";
        tokenRel.inverseName = "token";
        tokenRel.kind = 1;
        tokenRel.addRemoteKey(((AppDatabase) this.database).userTable.idColumn);
        this.tokenRelation.setChildField(this.userId);
        this.addRelation(this.tokenRelation);
        return;
    }
}
