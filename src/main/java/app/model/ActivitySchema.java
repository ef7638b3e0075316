/*
 * Describes the columns of the activity table as FieldKey objects and turns database cursor rows
 * into ActivityItem records. The constructor stores the new object in the static instance, which
 * ActivityBase's constructor reads, so a schema has to be built before any activity record is.
 * defineFields registers eleven columns in order, then the bookkeeping fields, and points
 * formatKey at the user-name key. createRecord checks that the cursor holds a record under the
 * optional column prefix before it fills a new ActivityItem.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of feed activities ("activity"): who did what, in which world, on which document or comment. Its records (ActivityItem) come from JSON.
 */
public final class ActivitySchema extends BaseTable {
    /**
     * Overwritten by each construction, so records are bound to the most recently built schema; it
     * is null until one is built.
     */
    public static ActivitySchema instance;

    public FieldKey dateKey;
    public FieldKey typeKey;
    public FieldKey userIdField;
    public FieldKey imageKey;
    public FieldKey userNameField;
    public FieldKey worldIdField;
    public FieldKey userWorldIdField;
    public FieldKey worldNameField;
    public FieldKey documentIdField;
    public FieldKey commentIdField;
    public FieldKey textKey;

    /** The value the activity's translated text is formatted with: the user's name. */
    public FieldKey formatKey;

    public ActivitySchema() {
        super();
        instance = this;
        tableName = "activity";
        syncMode = SyncMode.TableSyncModeNone;
    }

    @Override
    public void defineFields() {
        // Every key gets the same seven properties before addField. All eleven are nullable, not
        // primary keys and not generated, and each name equals its column name. The type and
        // storage codes come in pairs: the id columns use type 2 with storage 1, the date uses 16
        // with 1, and the text columns use 6 with 8.
        this.dateKey = new FieldKey();
        this.dateKey.name = "date";
        this.dateKey.columnName = "date";
        this.dateKey.type = 16;
        this.dateKey.storageType = 1;
        this.dateKey.primaryKey = false;
        this.dateKey.nullable = true;
        this.dateKey.generated = false;
        addField(this.dateKey);
        this.typeKey = new FieldKey();
        this.typeKey.name = "activity_type";
        this.typeKey.columnName = "activity_type";
        this.typeKey.type = 6;
        this.typeKey.storageType = 8;
        this.typeKey.primaryKey = false;
        this.typeKey.nullable = true;
        this.typeKey.generated = false;
        addField(this.typeKey);
        this.userIdField = new FieldKey();
        this.userIdField.name = "user_id";
        this.userIdField.columnName = "user_id";
        this.userIdField.type = 2;
        this.userIdField.storageType = 1;
        this.userIdField.primaryKey = false;
        this.userIdField.nullable = true;
        this.userIdField.generated = false;
        addField(this.userIdField);
        // imageKey is the key of the user_avatar column.
        this.imageKey = new FieldKey();
        this.imageKey.name = "user_avatar";
        this.imageKey.columnName = "user_avatar";
        this.imageKey.type = 6;
        this.imageKey.storageType = 8;
        this.imageKey.primaryKey = false;
        this.imageKey.nullable = true;
        this.imageKey.generated = false;
        addField(this.imageKey);
        this.userNameField = new FieldKey();
        this.userNameField.name = "user_name";
        this.userNameField.columnName = "user_name";
        this.userNameField.type = 6;
        this.userNameField.storageType = 8;
        this.userNameField.primaryKey = false;
        this.userNameField.nullable = true;
        this.userNameField.generated = false;
        addField(this.userNameField);
        this.worldIdField = new FieldKey();
        this.worldIdField.name = "world_id";
        this.worldIdField.columnName = "world_id";
        this.worldIdField.type = 2;
        this.worldIdField.storageType = 1;
        this.worldIdField.primaryKey = false;
        this.worldIdField.nullable = true;
        this.worldIdField.generated = false;
        addField(this.worldIdField);
        this.userWorldIdField = new FieldKey();
        this.userWorldIdField.name = "user_world_id";
        this.userWorldIdField.columnName = "user_world_id";
        this.userWorldIdField.type = 2;
        this.userWorldIdField.storageType = 1;
        this.userWorldIdField.primaryKey = false;
        this.userWorldIdField.nullable = true;
        this.userWorldIdField.generated = false;
        addField(this.userWorldIdField);
        this.worldNameField = new FieldKey();
        this.worldNameField.name = "world_name";
        this.worldNameField.columnName = "world_name";
        this.worldNameField.type = 6;
        this.worldNameField.storageType = 8;
        this.worldNameField.primaryKey = false;
        this.worldNameField.nullable = true;
        this.worldNameField.generated = false;
        addField(this.worldNameField);
        this.documentIdField = new FieldKey();
        this.documentIdField.name = "document_id";
        this.documentIdField.columnName = "document_id";
        this.documentIdField.type = 2;
        this.documentIdField.storageType = 1;
        this.documentIdField.primaryKey = false;
        this.documentIdField.nullable = true;
        this.documentIdField.generated = false;
        addField(this.documentIdField);
        this.commentIdField = new FieldKey();
        this.commentIdField.name = "comment_id";
        this.commentIdField.columnName = "comment_id";
        this.commentIdField.type = 2;
        this.commentIdField.storageType = 1;
        this.commentIdField.primaryKey = false;
        this.commentIdField.nullable = true;
        this.commentIdField.generated = false;
        addField(this.commentIdField);
        // textKey is the key of the comment_text column.
        this.textKey = new FieldKey();
        this.textKey.name = "comment_text";
        this.textKey.columnName = "comment_text";
        this.textKey.type = 6;
        this.textKey.storageType = 8;
        this.textKey.primaryKey = false;
        this.textKey.nullable = true;
        this.textKey.generated = false;
        addField(this.textKey);
        // The bookkeeping fields are registered after the eleven activity columns.
        addBookkeepingFields();

        // Assigned only after userNameField is created, since an earlier assignment would copy
        // null. It is the same object as userNameField, not a further column, so it is never
        // passed to addField.
        formatKey = userNameField;
    }

    /**
     * The user, world, document and comment references are kept only as plain id columns, so no
     * relation is declared.
     */
    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Same as the prefixed form, called with a null prefix.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Returns null when hasRecord finds no activity in the cursor under that prefix, so
        // callers must check the result for null.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // A new ActivityItem is created and fillRecord copies the cursor's columns into it. It is
        // returned typed as SyncRecord.
        ActivityItem record = new ActivityItem();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
