/*
 * Describes the user_summary table. The constructor names it and its sync mode, and defineFields
 * registers the id, points, name, last_name and username columns, followed by the bookkeeping
 * fields. createRecord reads a row into a UserSummary. Once the fields are defined, alias points
 * at the same FieldKey as username, so code reading either name reaches the one column.
 */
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
        // The id maps JSON "id" to column "oid" and is the only primary key of this table.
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
        // firstName is keyed by the JSON and column name "name", while lastName uses "last_name".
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
        addBookkeepingFields();

        // alias is null until defineFields runs. It adds no column of its own, because it is the
        // username key itself, assigned after addBookkeepingFields.
        alias = username;
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Returns null when the cursor has no row for this prefix.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        UserSummary record = new UserSummary();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
