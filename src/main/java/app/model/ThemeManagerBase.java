/*
 * Describes the document_question_category link table. defineFields registers the id and two
 * foreign-key columns, then the bookkeeping fields, and exposes the state field as statusColumn.
 * defineRelations then ties each foreign key to its parent table. The relations use the FieldKeys
 * built in defineFields, so defineFields must run first. They also read ConfigHolder2.instance,
 * QuestionCategorySchema.instance, ThemeManager.instance and the AppDatabase tables, which must
 * all exist by then. createRecord reads a row into a DocumentQuestionCategory.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "document_question_category" table: links between documents and question
 * categories (DocumentQuestionCategory).
 */
public abstract class ThemeManagerBase extends BaseTable {
    public FieldKey idColumn;
    public FieldKey documentIdColumn;
    public FieldKey categoryIdColumn;
    public FieldKey statusColumn;
    public Relation documentRelation;
    public Relation categoryRelation;

    public ThemeManagerBase() {
        super();
        tableName = "document_question_category";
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
        this.documentIdColumn = new FieldKey();
        // The JSON names "document" and "questionCategory" differ from the column names
        // "document_id" and "question_category_id". Each relation is named after its key's JSON
        // name.
        this.documentIdColumn.name = "document";
        this.documentIdColumn.columnName = "document_id";
        this.documentIdColumn.type = 3;
        this.documentIdColumn.storageType = 1;
        this.documentIdColumn.primaryKey = false;
        this.documentIdColumn.nullable = true;
        this.documentIdColumn.generated = false;
        addField(this.documentIdColumn);
        this.categoryIdColumn = new FieldKey();
        this.categoryIdColumn.name = "questionCategory";
        this.categoryIdColumn.columnName = "question_category_id";
        this.categoryIdColumn.type = 3;
        this.categoryIdColumn.storageType = 1;
        this.categoryIdColumn.primaryKey = false;
        this.categoryIdColumn.nullable = true;
        this.categoryIdColumn.generated = false;
        addField(this.categoryIdColumn);
        addBookkeepingFields();
        // statusColumn is read only after addBookkeepingFields, so it holds stateField as that
        // call leaves it. Moved earlier, it could capture an older value.
        this.statusColumn = stateField;
    }

    @Override
    public void defineRelations() {
        documentRelation = new Relation();
        documentRelation.name = "document";
        documentRelation.inverseName = "documentQuestionCategories";
        documentRelation.kind = 1;
        documentRelation.ownerTable = ConfigHolder2.instance;
        documentRelation.relatedTable = ThemeManager.instance;
        documentRelation.addLocalKey(documentIdColumn);
        // database must be an AppDatabase, or this cast throws ClassCastException. The remote key
        // here is the document table's idColumn, while the category relation below uses the
        // category table's primaryKey.
        documentRelation.addRemoteKey(((AppDatabase) database).documentTable.idColumn);
        addRelation(documentRelation);
        categoryRelation = new Relation();
        categoryRelation.name = "questionCategory";
        categoryRelation.inverseName = "documentQuestionCategories";
        categoryRelation.kind = 1;
        categoryRelation.ownerTable = QuestionCategorySchema.instance;
        categoryRelation.relatedTable = ThemeManager.instance;
        categoryRelation.addLocalKey(categoryIdColumn);
        categoryRelation.addRemoteKey(((AppDatabase) database).questionCategoryTable.primaryKey);
        addRelation(categoryRelation);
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
        DocumentQuestionCategory record = new DocumentQuestionCategory();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
