/*
 * Describes the answer_poll sync table. The constructor sets its name, its sinceVersion and
 * read-write sync mode. defineFields registers eleven columns in a fixed order, and
 * defineRelations links the id column to the question table's primary key. Either createRecord
 * overload turns cursor data into an AnswerRecord. defineFields must run before defineRelations,
 * because the relation uses idField; both register what they build through the inherited addField
 * and addRelation.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class AnswerPollTable extends BaseTable {
    /**
     * Set by defineRelations; null until it runs.
     */
    public Relation parentLink;
    /**
     * Set by defineFields, like the two fields below, and null until then; idField is also the
     * local key of parentLink.
     */
    public FieldKey idField;
    public FieldKey countField;
    public FieldKey answerTypeField;

    /**
     * Returns null when hasRecord finds no record for the cursor; otherwise creates an
     * AnswerRecord and fills it from the cursor, passing a null key to both calls.
     */
    @Override
    public final SyncRecord createRecord(Cursor result) {
        SyncRecord record = null;
        if (hasRecord(result, null)) {
            record = new AnswerRecord();
            fillRecord((AnswerRecord) record, result, null);
        }
        return record;
    }

    /**
     * Works like the one-argument form, but hands the caller's key to both hasRecord and
     * fillRecord.
     */
    @Override
    public final SyncRecord createRecord(Cursor result, String key) {
        SyncRecord record = null;
        if (hasRecord(result, key)) {
            record = new AnswerRecord();
            fillRecord((AnswerRecord) record, result, key);
        }
        return record;
    }

    public AnswerPollTable() {
        sinceVersion = 27L;
        tableName = "answer_poll";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Registers eleven fields in this order; only id is a primary key, non-nullable and generated,
     * and the type and storage codes are kept exactly as given.
     */
    @Override
    public final void defineFields() {
        // id is stored in column oid, the only field whose name and column differ.
        this.idField = new FieldKey();
        this.idField.name = "id";
        this.idField.columnName = "oid";
        this.idField.type = 3;
        this.idField.storageType = 1;
        this.idField.primaryKey = true;
        this.idField.nullable = false;
        this.idField.generated = true;
        addField(this.idField);
        this.answerTypeField = new FieldKey();
        this.answerTypeField.name = "answer_type";
        this.answerTypeField.columnName = "answer_type";
        this.answerTypeField.type = 1;
        this.answerTypeField.storageType = 1;
        this.answerTypeField.primaryKey = false;
        this.answerTypeField.nullable = true;
        this.answerTypeField.generated = false;
        addField(this.answerTypeField);
        this.countField = new FieldKey();
        this.countField.name = "count";
        this.countField.columnName = "count";
        this.countField.type = 1;
        this.countField.storageType = 1;
        this.countField.primaryKey = false;
        this.countField.nullable = true;
        this.countField.generated = false;
        addField(this.countField);
        // stateField, versionField, timestampField and deletedField are inherited fields, so code
        // outside this method can reach them; the user columns and sin_version below are local
        // variables, known only through addField.
        this.stateField = new FieldKey();
        this.stateField.name = "status";
        this.stateField.columnName = "status";
        this.stateField.type = 25;
        this.stateField.storageType = 6;
        this.stateField.primaryKey = false;
        this.stateField.nullable = true;
        this.stateField.generated = false;
        addField(this.stateField);
        FieldKey userCreatedField = new FieldKey();
        userCreatedField.name = "useralta";
        userCreatedField.columnName = "useralta";
        userCreatedField.type = 3;
        userCreatedField.storageType = 1;
        userCreatedField.primaryKey = false;
        userCreatedField.nullable = true;
        userCreatedField.generated = false;
        addField(userCreatedField);
        FieldKey userModifiedField = new FieldKey();
        userModifiedField.name = "usermod";
        userModifiedField.columnName = "usermod";
        userModifiedField.type = 3;
        userModifiedField.storageType = 1;
        userModifiedField.primaryKey = false;
        userModifiedField.nullable = true;
        userModifiedField.generated = false;
        addField(userModifiedField);
        FieldKey userDeletedField = new FieldKey();
        userDeletedField.name = "userbaja";
        userDeletedField.columnName = "userbaja";
        userDeletedField.type = 3;
        userDeletedField.storageType = 1;
        userDeletedField.primaryKey = false;
        userDeletedField.nullable = true;
        userDeletedField.generated = false;
        addField(userDeletedField);
        this.versionField = new FieldKey();
        this.versionField.name = "fechaalta";
        this.versionField.columnName = "fechaalta";
        this.versionField.type = 1;
        this.versionField.storageType = 1;
        this.versionField.primaryKey = false;
        this.versionField.nullable = true;
        this.versionField.generated = false;
        addField(this.versionField);
        this.timestampField = new FieldKey();
        this.timestampField.name = "fechamod";
        this.timestampField.columnName = "fechamod";
        this.timestampField.type = 1;
        this.timestampField.storageType = 1;
        this.timestampField.primaryKey = false;
        this.timestampField.nullable = true;
        this.timestampField.generated = false;
        addField(this.timestampField);
        this.deletedField = new FieldKey();
        this.deletedField.name = "fechabaja";
        this.deletedField.columnName = "fechabaja";
        this.deletedField.type = 1;
        this.deletedField.storageType = 1;
        this.deletedField.primaryKey = false;
        this.deletedField.nullable = true;
        this.deletedField.generated = false;
        addField(this.deletedField);
        // sin_version, like the three user columns, is registered but held by no field of this
        // class.
        FieldKey versionlessField = new FieldKey();
        versionlessField.name = "sin_version";
        versionlessField.columnName = "sin_version";
        versionlessField.type = 1;
        versionlessField.storageType = 1;
        versionlessField.primaryKey = false;
        versionlessField.nullable = true;
        versionlessField.generated = false;
        addField(versionlessField);
    }

    @Override
    public final void defineRelations() {
        // Links each answer to its question through QuestionTable's primary key. The database
        // must be an AppDatabase whose question table already has its fields defined.
        this.parentLink = new Relation();
        // If SessionHolder or QuestionTable has not been constructed yet, its static instance is
        // still null, and that null is what gets stored here.
        this.parentLink.relatedTable = SessionHolder.instance;
        this.parentLink.ownerTable = QuestionTable.instance;
        this.parentLink.name = "question_parent";
        this.parentLink.inverseName = "question_parent";
        this.parentLink.kind = 1;
        this.parentLink.addRemoteKey(((AppDatabase) database).questionTable.primaryKey);
        // The answer's own id, not a separate column, forms the local side of the link, so
        // defineFields must already have set idField.
        this.parentLink.addLocalKey(this.idField);
        addRelation(this.parentLink);
    }
}
