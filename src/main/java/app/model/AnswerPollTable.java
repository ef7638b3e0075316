package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for the read-write "answer_poll" table, id 27. Maps columns to AnswerRecord and links
 * each row to a question.
 */
public abstract class AnswerPollTable extends BaseTable {
    public Relation parentLink;
    public FieldKey creationDateField;
    public FieldKey modificationDateField;
    public FieldKey deletionDateField;
    public FieldKey idField;
    public FieldKey countField;
    public FieldKey statusField;
    public FieldKey answerTypeField;

    @Override
    public final SyncRecord fromCursor(Cursor result) {
        SyncRecord record = null;
        if (canRead(result, null)) {
            record = new AnswerRecord();
            populate((AnswerRecord) record, result, null);
        }
        return record;
    }

    @Override
    public final SyncRecord fromCursorWithKey(Cursor result, String key) {
        SyncRecord record = null;
        if (canRead(result, key)) {
            record = new AnswerRecord();
            populate((AnswerRecord) record, result, key);
        }
        return record;
    }

    public AnswerPollTable() {
        tableId = 27L;
        tableName = "answer_poll";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final void defineFields() {
        // The id field is stored in column "oid" as the unique, non-null primary key, so the field
        // name and column name differ.
        this.idField = new FieldKey();
        this.idField.name = "id";
        this.idField.columnName = "oid";
        this.idField.type = 3;
        this.idField.size = 1;
        this.idField.primaryKey = true;
        this.idField.nullable = false;
        this.idField.unique = true;
        addField(this.idField);
        this.answerTypeField = new FieldKey();
        this.answerTypeField.name = "answer_type";
        this.answerTypeField.columnName = "answer_type";
        this.answerTypeField.type = 1;
        this.answerTypeField.size = 1;
        this.answerTypeField.primaryKey = false;
        this.answerTypeField.nullable = true;
        this.answerTypeField.unique = false;
        addField(this.answerTypeField);
        this.countField = new FieldKey();
        this.countField.name = "count";
        this.countField.columnName = "count";
        this.countField.type = 1;
        this.countField.size = 1;
        this.countField.primaryKey = false;
        this.countField.nullable = true;
        this.countField.unique = false;
        addField(this.countField);
        this.statusField = new FieldKey();
        this.statusField.name = "status";
        this.statusField.columnName = "status";
        this.statusField.type = 25;
        this.statusField.size = 6;
        this.statusField.primaryKey = false;
        this.statusField.nullable = true;
        this.statusField.unique = false;
        addField(this.statusField);
        // The user and sin_version fields are registered as columns but kept in no member, so they
        // are reachable only through the base table.
        FieldKey userCreatedField = new FieldKey();
        userCreatedField.name = "useralta";
        userCreatedField.columnName = "useralta";
        userCreatedField.type = 3;
        userCreatedField.size = 1;
        userCreatedField.primaryKey = false;
        userCreatedField.nullable = true;
        userCreatedField.unique = false;
        addField(userCreatedField);
        FieldKey userModifiedField = new FieldKey();
        userModifiedField.name = "usermod";
        userModifiedField.columnName = "usermod";
        userModifiedField.type = 3;
        userModifiedField.size = 1;
        userModifiedField.primaryKey = false;
        userModifiedField.nullable = true;
        userModifiedField.unique = false;
        addField(userModifiedField);
        FieldKey userDeletedField = new FieldKey();
        userDeletedField.name = "userbaja";
        userDeletedField.columnName = "userbaja";
        userDeletedField.type = 3;
        userDeletedField.size = 1;
        userDeletedField.primaryKey = false;
        userDeletedField.nullable = true;
        userDeletedField.unique = false;
        addField(userDeletedField);
        this.creationDateField = new FieldKey();
        this.creationDateField.name = "fechaalta";
        this.creationDateField.columnName = "fechaalta";
        this.creationDateField.type = 1;
        this.creationDateField.size = 1;
        this.creationDateField.primaryKey = false;
        this.creationDateField.nullable = true;
        this.creationDateField.unique = false;
        addField(this.creationDateField);
        this.modificationDateField = new FieldKey();
        this.modificationDateField.name = "fechamod";
        this.modificationDateField.columnName = "fechamod";
        this.modificationDateField.type = 1;
        this.modificationDateField.size = 1;
        this.modificationDateField.primaryKey = false;
        this.modificationDateField.nullable = true;
        this.modificationDateField.unique = false;
        addField(this.modificationDateField);
        this.deletionDateField = new FieldKey();
        this.deletionDateField.name = "fechabaja";
        this.deletionDateField.columnName = "fechabaja";
        this.deletionDateField.type = 1;
        this.deletionDateField.size = 1;
        this.deletionDateField.primaryKey = false;
        this.deletionDateField.nullable = true;
        this.deletionDateField.unique = false;
        addField(this.deletionDateField);
        FieldKey versionlessField = new FieldKey();
        versionlessField.name = "sin_version";
        versionlessField.columnName = "sin_version";
        versionlessField.type = 1;
        versionlessField.size = 1;
        versionlessField.primaryKey = false;
        versionlessField.nullable = true;
        versionlessField.unique = false;
        addField(versionlessField);
        // Assigns the date and status fields to the base table's creation, modification, deletion
        // and state roles. These must run after the fields are created, or the roles get null.
        creationColumn = this.creationDateField;
        modificationColumn = this.modificationDateField;
        deletionColumn = this.deletionDateField;
        stateColumn = this.statusField;
    }

    @Override
    public final void defineRelations() {
        // Links each answer to its question through QuestionTable's parent field. The database
        // must be an AppDatabase whose question table already has its fields defined.
        this.parentLink = new Relation();
        this.parentLink.table = SessionHolder.instance;
        this.parentLink.targetTable = QuestionTable.instance;
        this.parentLink.name = "question_parent";
        this.parentLink.columnName = "question_parent";
        this.parentLink.kind = 1;
        this.parentLink.setTargetField(((AppDatabase) database).questionTable.parentField);
        this.parentLink.addField(this.idField);
        addRelation(this.parentLink);
    }
}
