/*
 * Describes the question table to the sync layer. defineFields registers the generated id, then
 * the bookkeeping fields, then each content column through the column helper. Each FieldKey goes
 * into a member that Question reads values by, and some members are aliases of one FieldKey rather
 * than extra columns. createRecord returns null, so question rows are not turned into records by
 * this table.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "question" table: the questions that answers and categories point at.
 */
public abstract class QuestionTableBase extends BaseTable {
    public FieldKey primaryKey;
    /** The question's columns, filled from the JSON keys of the same name. */
    public FieldKey questionTextKey, answer1Key, answer2Key, answer3Key, answer4Key, typeKey, weight,
            level, correctIndex, selectedAnswer, mediaUrlKey, imageUrlKey, hintKey, freeTextKey,
            actionButtonKey, showCorrectAnswerKey, categoryIdKey;
    /** Other names the screens read the question text by. */
    public FieldKey questionText, text;
    /** The kind of each answer of an image question. */
    public FieldKey answer1TypeKey, answer2TypeKey, answer3TypeKey, answer4TypeKey;

    public QuestionTableBase() {
        super();
        tableName = "question";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.primaryKey = new FieldKey();
        this.primaryKey.name = "id";
        this.primaryKey.columnName = "oid";
        this.primaryKey.type = 3;
        this.primaryKey.storageType = 1;
        this.primaryKey.primaryKey = true;
        this.primaryKey.nullable = false;
        this.primaryKey.generated = true;
        addField(this.primaryKey);
        // Here the bookkeeping fields are added before the content columns, unlike the other
        // tables in this package, so they precede them in the field order.
        addBookkeepingFields();
        // One "question" column, registered once and stored in three members. Reading through
        // questionText or text gives the same value as questionTextKey.
        questionTextKey = questionText = text = column("question", 6, 8);
        answer1Key = column("answer1", 6, 8);
        answer2Key = column("answer2", 6, 8);
        answer3Key = column("answer3", 6, 8);
        answer4Key = column("answer4", 6, 8);
        typeKey = column("type", 1, 1);
        weight = column("weight", 5, 5);
        level = column("level", 1, 1);
        correctIndex = column("correct_index", 1, 1);
        selectedAnswer = column("selected_answer", 1, 1);
        mediaUrlKey = column("media", 6, 8);
        imageUrlKey = column("image", 6, 8);
        hintKey = column("hint", 6, 8);
        freeTextKey = column("free_text", 24, 2);
        actionButtonKey = column("action_button", 24, 2);
        showCorrectAnswerKey = column("show_correct_answer", 24, 2);
        categoryIdKey = column("category_id", 2, 1);
        answer1TypeKey = column("answer1_type", 1, 1);
        answer2TypeKey = column("answer2_type", 1, 1);
        answer3TypeKey = column("answer3_type", 1, 1);
        answer4TypeKey = column("answer4_type", 1, 1);
    }

    /**
     * Adds a nullable column whose SQL name is its JSON name.
     */
    private FieldKey column(String name, int type, int storageType) {
        // Each call registers one new column through addField and returns its key. The caller
        // keeps the key in a member.
        FieldKey key = new FieldKey();
        key.name = name;
        key.columnName = name;
        key.type = type;
        key.storageType = storageType;
        key.primaryKey = false;
        key.nullable = true;
        key.generated = false;
        addField(key);
        return key;
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    /**
     * Returns null for every cursor. Question objects get their values by other means, such as the
     * JSON parsers.
     */
    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        return null;
    }
}
