/*
 * Describes the quiz_result table. The constructor records the object in instance and sets
 * TableSyncModeNone, unlike the read-write tables around it. defineFields registers six nullable
 * result columns and the bookkeeping fields, and createRecord turns a cursor row into a
 * QuizResult. No field added here is a primary key, and no relations are declared.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of quiz attempt results ("quiz_result"): tries, qualification, points, right and wrong answers and end date. Its records (QuizResult) come from JSON.
 */
public final class QuizResultSchema extends BaseTable {
    public static QuizResultSchema instance;

    public FieldKey triesField;
    public FieldKey qualificationField;
    public FieldKey totalPointsField;
    public FieldKey correctAnswersField;
    public FieldKey incorrectAnswersField;
    public FieldKey endDateField;

    public QuizResultSchema() {
        super();
        // QuizResultBase's constructor reads instance, so this schema has to exist before any
        // QuizResult is created. A later schema replaces the earlier one.
        instance = this;
        tableName = "quiz_result";
        // The only table in this group given TableSyncModeNone; the others shown use
        // TableSyncModeReadWrite.
        syncMode = SyncMode.TableSyncModeNone;
    }

    /**
     * Every field here uses one name for JSON and SQL, is nullable and not generated. None sets
     * primaryKey, and no id column is added in this method.
     */
    @Override
    public void defineFields() {
        this.triesField = new FieldKey();
        this.triesField.name = "tries";
        this.triesField.columnName = "tries";
        this.triesField.type = 2;
        this.triesField.storageType = 1;
        this.triesField.primaryKey = false;
        this.triesField.nullable = true;
        this.triesField.generated = false;
        addField(this.triesField);
        // The same column name, type and storage codes as exam_result's qualification column.
        this.qualificationField = new FieldKey();
        this.qualificationField.name = "qualification";
        this.qualificationField.columnName = "qualification";
        this.qualificationField.type = 5;
        this.qualificationField.storageType = 5;
        this.qualificationField.primaryKey = false;
        this.qualificationField.nullable = true;
        this.qualificationField.generated = false;
        addField(this.qualificationField);
        this.totalPointsField = new FieldKey();
        this.totalPointsField.name = "total_points";
        this.totalPointsField.columnName = "total_points";
        this.totalPointsField.type = 2;
        this.totalPointsField.storageType = 1;
        this.totalPointsField.primaryKey = false;
        this.totalPointsField.nullable = true;
        this.totalPointsField.generated = false;
        addField(this.totalPointsField);
        this.correctAnswersField = new FieldKey();
        this.correctAnswersField.name = "correct_answers";
        this.correctAnswersField.columnName = "correct_answers";
        this.correctAnswersField.type = 2;
        this.correctAnswersField.storageType = 1;
        this.correctAnswersField.primaryKey = false;
        this.correctAnswersField.nullable = true;
        this.correctAnswersField.generated = false;
        addField(this.correctAnswersField);
        this.incorrectAnswersField = new FieldKey();
        this.incorrectAnswersField.name = "incorrect_answers";
        this.incorrectAnswersField.columnName = "incorrect_answers";
        this.incorrectAnswersField.type = 2;
        this.incorrectAnswersField.storageType = 1;
        this.incorrectAnswersField.primaryKey = false;
        this.incorrectAnswersField.nullable = true;
        this.incorrectAnswersField.generated = false;
        addField(this.incorrectAnswersField);
        this.endDateField = new FieldKey();
        this.endDateField.name = "end_date";
        this.endDateField.columnName = "end_date";
        this.endDateField.type = 16;
        this.endDateField.storageType = 1;
        this.endDateField.primaryKey = false;
        this.endDateField.nullable = true;
        this.endDateField.generated = false;
        addField(this.endDateField);
        // Bookkeeping fields are appended last, after end_date.
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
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
        // Returns null when hasRecord finds no row for the prefix, so callers must handle a null
        // result.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // fillRecord copies the cursor's values, read with the given prefix, into the new
        // QuizResult.
        QuizResult record = new QuizResult();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
