package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the user summaries (UserSummary): name and points of a user.
 */
public abstract class TeamBase extends BaseTable {
    public FieldKey idColumn;
    public FieldKey points;
    public FieldKey firstName;
    public FieldKey lastName;
    public FieldKey username;

    /** The login name, as the ranking list reads it. */
    public FieldKey alias;

    public TeamBase() {
        super();
        tableName = "user_summary";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.points = new FieldKey();
        this.points.name = "points";
        this.points.columnName = "points";
        this.points.type = 1;
        this.points.storageType = 1;
        this.points.primaryKey = false;
        this.points.nullable = true;
        this.points.generated = false;
        addField(this.points);
        this.firstName = new FieldKey();
        this.firstName.name = "name";
        this.firstName.columnName = "name";
        this.firstName.type = 6;
        this.firstName.storageType = 8;
        this.firstName.primaryKey = false;
        this.firstName.nullable = true;
        this.firstName.generated = false;
        addField(this.firstName);
        this.lastName = new FieldKey();
        this.lastName.name = "last_name";
        this.lastName.columnName = "last_name";
        this.lastName.type = 6;
        this.lastName.storageType = 8;
        this.lastName.primaryKey = false;
        this.lastName.nullable = true;
        this.lastName.generated = false;
        addField(this.lastName);
        this.username = new FieldKey();
        this.username.name = "username";
        this.username.columnName = "username";
        this.username.type = 6;
        this.username.storageType = 8;
        this.username.primaryKey = false;
        this.username.nullable = true;
        this.username.generated = false;
        addField(this.username);
        FieldKey key1 = new FieldKey();
        key1.name = "status";
        key1.columnName = "status";
        key1.type = 25;
        key1.storageType = 6;
        key1.primaryKey = false;
        key1.nullable = true;
        key1.generated = false;
        addField(key1);
        stateField = key1;
        FieldKey key2 = new FieldKey();
        key2.name = "useralta";
        key2.columnName = "useralta";
        key2.type = 3;
        key2.storageType = 1;
        key2.primaryKey = false;
        key2.nullable = true;
        key2.generated = false;
        addField(key2);
        FieldKey key3 = new FieldKey();
        key3.name = "usermod";
        key3.columnName = "usermod";
        key3.type = 3;
        key3.storageType = 1;
        key3.primaryKey = false;
        key3.nullable = true;
        key3.generated = false;
        addField(key3);
        FieldKey key4 = new FieldKey();
        key4.name = "userbaja";
        key4.columnName = "userbaja";
        key4.type = 3;
        key4.storageType = 1;
        key4.primaryKey = false;
        key4.nullable = true;
        key4.generated = false;
        addField(key4);
        FieldKey key5 = new FieldKey();
        key5.name = "fechaalta";
        key5.columnName = "fechaalta";
        key5.type = 1;
        key5.storageType = 1;
        key5.primaryKey = false;
        key5.nullable = true;
        key5.generated = false;
        addField(key5);
        versionField = key5;
        FieldKey key6 = new FieldKey();
        key6.name = "fechamod";
        key6.columnName = "fechamod";
        key6.type = 1;
        key6.storageType = 1;
        key6.primaryKey = false;
        key6.nullable = true;
        key6.generated = false;
        addField(key6);
        timestampField = key6;
        FieldKey key7 = new FieldKey();
        key7.name = "fechabaja";
        key7.columnName = "fechabaja";
        key7.type = 1;
        key7.storageType = 1;
        key7.primaryKey = false;
        key7.nullable = true;
        key7.generated = false;
        addField(key7);
        deletedField = key7;
        FieldKey key8 = new FieldKey();
        key8.name = "sin_version";
        key8.columnName = "sin_version";
        key8.type = 1;
        key8.storageType = 1;
        key8.primaryKey = false;
        key8.nullable = true;
        key8.generated = false;
        addField(key8);

        alias = username;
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
        UserSummary record = new UserSummary();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
