/*
 * Describes the exam_result table to the sync layer. The constructor sets the table name and
 * read-write sync mode. defineFields builds one FieldKey per column and registers it through
 * addField. defineRelations links each row to a user and a parent document, and createRecord turns
 * a cursor row into an ExamResult. defineRelations reads userId and parentField, so defineFields
 * must run first. It also stores whatever the static instance fields of ForeignKeyAction,
 * PaymentSchema and ConfigHolder2, and the database's user and document tables, hold at that
 * moment.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the results of the attempts at a game or test (ExamResult).
 */
public abstract class PaymentTable extends BaseTable {
    /**
     * Primary key, read and written as "id" but stored in the SQL column "oid". It is generated
     * and non-nullable, while every other key here is nullable and uses one name for both.
     */
    public FieldKey recordId;
    /**
     * The document_id column. unitFolderReference and the parentDocument relation's local key are
     * this same FieldKey object.
     */
    public FieldKey parentField;
    public FieldKey userId;
    public FieldKey totalQuestions;
    public FieldKey answeredCorrectly;
    /**
     * Holds the "qualification" column whatever its member name says. Its type and storage codes,
     * 5 and 5, differ from those of the count columns around it.
     */
    public FieldKey amount;
    public FieldKey totalPoints;
    public FieldKey startDate;
    public FieldKey endDate;
    public FieldKey recordVersion;
    /**
     * Assigned in defineRelations and null until then, like parentDocument.
     */
    public Relation userRelation;
    /** The document_id column under the name the detail screens read it by, and its document. */
    public FieldKey unitFolderReference;
    public Relation parentDocument;

    /**
     * Sets only the table name and sync mode. The FieldKey members are assigned in defineFields,
     * not here.
     */
    public PaymentTable() {
        super();
        tableName = "exam_result";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Each column follows the same steps. A new FieldKey gets its JSON name, SQL column name, type
     * and storage codes and flags, then goes to addField. The order of the addField calls is the
     * order the table's fields are registered in.
     */
    @Override
    public void defineFields() {
        this.recordId = new FieldKey();
        this.recordId.name = "id";
        this.recordId.columnName = "oid";
        this.recordId.type = 3;
        this.recordId.storageType = 1;
        this.recordId.primaryKey = true;
        this.recordId.nullable = false;
        this.recordId.generated = true;
        addField(this.recordId);
        this.parentField = new FieldKey();
        this.parentField.name = "document_id";
        this.parentField.columnName = "document_id";
        this.parentField.type = 3;
        this.parentField.storageType = 1;
        this.parentField.primaryKey = false;
        this.parentField.nullable = true;
        this.parentField.generated = false;
        addField(this.parentField);
        this.userId = new FieldKey();
        this.userId.name = "user_id";
        this.userId.columnName = "user_id";
        this.userId.type = 3;
        this.userId.storageType = 1;
        this.userId.primaryKey = false;
        this.userId.nullable = true;
        this.userId.generated = false;
        addField(this.userId);
        this.totalQuestions = new FieldKey();
        this.totalQuestions.name = "total_questions";
        this.totalQuestions.columnName = "total_questions";
        this.totalQuestions.type = 2;
        this.totalQuestions.storageType = 1;
        this.totalQuestions.primaryKey = false;
        this.totalQuestions.nullable = true;
        this.totalQuestions.generated = false;
        addField(this.totalQuestions);
        this.answeredCorrectly = new FieldKey();
        this.answeredCorrectly.name = "answered_correctly";
        this.answeredCorrectly.columnName = "answered_correctly";
        this.answeredCorrectly.type = 2;
        this.answeredCorrectly.storageType = 1;
        this.answeredCorrectly.primaryKey = false;
        this.answeredCorrectly.nullable = true;
        this.answeredCorrectly.generated = false;
        addField(this.answeredCorrectly);
        this.amount = new FieldKey();
        this.amount.name = "qualification";
        this.amount.columnName = "qualification";
        this.amount.type = 5;
        this.amount.storageType = 5;
        this.amount.primaryKey = false;
        this.amount.nullable = true;
        this.amount.generated = false;
        addField(this.amount);
        this.totalPoints = new FieldKey();
        this.totalPoints.name = "total_points";
        this.totalPoints.columnName = "total_points";
        this.totalPoints.type = 2;
        this.totalPoints.storageType = 1;
        this.totalPoints.primaryKey = false;
        this.totalPoints.nullable = true;
        this.totalPoints.generated = false;
        addField(this.totalPoints);
        this.startDate = new FieldKey();
        this.startDate.name = "start_date";
        this.startDate.columnName = "start_date";
        this.startDate.type = 17;
        this.startDate.storageType = 1;
        this.startDate.primaryKey = false;
        this.startDate.nullable = true;
        this.startDate.generated = false;
        addField(this.startDate);
        this.endDate = new FieldKey();
        this.endDate.name = "end_date";
        this.endDate.columnName = "end_date";
        this.endDate.type = 17;
        this.endDate.storageType = 1;
        this.endDate.primaryKey = false;
        this.endDate.nullable = true;
        this.endDate.generated = false;
        addField(this.endDate);
        this.recordVersion = new FieldKey();
        this.recordVersion.name = "record_version";
        this.recordVersion.columnName = "record_version";
        this.recordVersion.type = 2;
        this.recordVersion.storageType = 1;
        this.recordVersion.primaryKey = false;
        this.recordVersion.nullable = true;
        this.recordVersion.generated = false;
        addField(this.recordVersion);
        // Bookkeeping fields are appended after record_version, so they come after all of this
        // table's own columns.
        addBookkeepingFields();
        // An alias, not a new column. It is assigned after the addField calls and never registered
        // itself, so document_id appears once in the field list while two members reach it.
        unitFolderReference = parentField;
    }

    @Override
    public void defineRelations() {
        // Uses userId below, so defineFields must already have run, or a null local key is added.
        userRelation = new Relation();
        userRelation.name = "user";
        userRelation.inverseName = "exam_results";
        userRelation.kind = 1;
        // Owner and related tables come from static instance fields as they stand when this runs.
        // A class that has not been constructed yet leaves its default null in that field.
        userRelation.ownerTable = ForeignKeyAction.instance;
        userRelation.relatedTable = PaymentSchema.instance;
        userRelation.addLocalKey(userId);
        // The cast needs the table's database to be an AppDatabase; anything else throws
        // ClassCastException before either relation is added. userId is matched against the user
        // table's idColumn.
        userRelation.addRemoteKey(((AppDatabase) database).userTable.idColumn);
        addRelation(userRelation);
        parentDocument = new Relation();
        parentDocument.name = "document_parent";
        parentDocument.inverseName = "games";
        parentDocument.kind = 1;
        // Joins document_id to the document table's id; on the document side the relation is named
        // "games".
        parentDocument.ownerTable = ConfigHolder2.instance;
        parentDocument.relatedTable = PaymentSchema.instance;
        parentDocument.addLocalKey(parentField);
        parentDocument.addRemoteKey(((AppDatabase) database).documentTable.idColumn);
        addRelation(parentDocument);
    }

    /**
     * Same as passing a null prefix.
     */
    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // When hasRecord finds no row for this prefix, null is returned rather than an empty
        // ExamResult, so callers must check the result.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // fillRecord copies the cursor's values, read with the same prefix, into the new record.
        ExamResult record = new ExamResult();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
