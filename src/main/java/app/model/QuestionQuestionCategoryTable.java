/*
 * Registers the question_question_category table with the sync layer. It has an id column stored
 * as "oid" and a question category id, followed by the bookkeeping fields. It declares no
 * relations, and its createRecord builds no records.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of links between questions and question categories ("question_question_category").
 * No record class reads its rows here.
 */
public final class QuestionQuestionCategoryTable extends BaseTable {
    public static QuestionQuestionCategoryTable instance;

    public FieldKey idColumn;
    public FieldKey questionCategoryId;

    public QuestionQuestionCategoryTable() {
        super();
        // Each new object replaces the previous one in instance.
        instance = this;
        tableName = "question_question_category";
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
        // Nullable, so a link row may be stored without a category id.
        this.questionCategoryId = new FieldKey();
        this.questionCategoryId.name = "question_category_id";
        this.questionCategoryId.columnName = "question_category_id";
        this.questionCategoryId.type = 3;
        this.questionCategoryId.storageType = 1;
        this.questionCategoryId.primaryKey = false;
        this.questionCategoryId.nullable = true;
        this.questionCategoryId.generated = false;
        addField(this.questionCategoryId);
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    /**
     * Every call returns null, whether or not the cursor holds a row. Queries on this table yield
     * no record objects through it.
     */
    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        return null;
    }
}
