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
        instance = this;
        tableName = "quiz_result";
        syncMode = SyncMode.TableSyncModeNone;
    }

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
        QuizResult record = new QuizResult();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
