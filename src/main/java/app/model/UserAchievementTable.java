/*
 * Combines the schema of user_achievement with its singleton. The constructor stores itself in
 * instance, then names the table and its sync mode. defineFields registers the id, achievement_id
 * and user_id columns before the bookkeeping fields.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of the achievements each user has reached ("user_achievement"). No record class
 * reads its rows here.
 */
public final class UserAchievementTable extends BaseTable {
    public static UserAchievementTable instance;

    public FieldKey idColumn;
    public FieldKey achievementIdField;
    public FieldKey userIdColumn;

    public UserAchievementTable() {
        super();
        // instance is overwritten on each construction, so only the latest table is reachable
        // through it.
        instance = this;
        tableName = "user_achievement";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idColumn = new FieldKey();
        // All three keys share their JSON and column names, except the id, which is stored in
        // column "oid".
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.achievementIdField = new FieldKey();
        this.achievementIdField.name = "achievement_id";
        this.achievementIdField.columnName = "achievement_id";
        this.achievementIdField.type = 3;
        this.achievementIdField.storageType = 1;
        this.achievementIdField.primaryKey = false;
        this.achievementIdField.nullable = true;
        this.achievementIdField.generated = false;
        addField(this.achievementIdField);
        this.userIdColumn = new FieldKey();
        this.userIdColumn.name = "user_id";
        this.userIdColumn.columnName = "user_id";
        this.userIdColumn.type = 3;
        this.userIdColumn.storageType = 1;
        this.userIdColumn.primaryKey = false;
        this.userIdColumn.nullable = true;
        this.userIdColumn.generated = false;
        addField(this.userIdColumn);
        addBookkeepingFields();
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
        // Every row yields null regardless of the cursor, and createRecord(cursor) above forwards
        // here, so neither overload ever builds a record.
        return null;
    }
}
