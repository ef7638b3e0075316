/*
 * Defines the own_game table for the sync layer: six own columns, the bookkeeping fields and
 * whatever defineGameKeys adds. Two relations tie document_id to the document table and to
 * PaymentSchema, and createRecord turns a cursor row into a DocumentOwnGame. The class is abstract
 * and keeps no instance field of its own. defineRelations reads ConfigHolder2, DocumentOwnGameDao,
 * PaymentSchema and the database's documentTable, so all of these must be set up first.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "own_game" table: the user's own game on a document, with the results of its
 * attempts (DocumentOwnGame).
 */
public abstract class BaseAlertDialog extends GameKeys {
    public FieldKey idColumn;
    public FieldKey documentIdColumn;
    public FieldKey codeField;
    public FieldKey scoreField;
    public FieldKey countField;
    public FieldKey orderField;
    /** The order column under the name the ranking screens use: the user's rank. */
    public FieldKey rank;
    public Relation parentRelation;
    public Relation gamesRelation;

    public BaseAlertDialog() {
        super();
        tableName = "own_game";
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
        this.documentIdColumn.name = "document_id";
        this.documentIdColumn.columnName = "document_id";
        this.documentIdColumn.type = 3;
        this.documentIdColumn.storageType = 1;
        this.documentIdColumn.primaryKey = false;
        this.documentIdColumn.nullable = true;
        this.documentIdColumn.generated = false;
        addField(this.documentIdColumn);
        this.codeField = new FieldKey();
        this.codeField.name = "code";
        this.codeField.columnName = "code";
        this.codeField.type = 1;
        this.codeField.storageType = 1;
        this.codeField.primaryKey = false;
        this.codeField.nullable = true;
        this.codeField.generated = false;
        addField(this.codeField);
        this.scoreField = new FieldKey();
        this.scoreField.name = "score";
        this.scoreField.columnName = "score";
        this.scoreField.type = 5;
        this.scoreField.storageType = 5;
        this.scoreField.primaryKey = false;
        this.scoreField.nullable = true;
        this.scoreField.generated = false;
        addField(this.scoreField);
        this.countField = new FieldKey();
        this.countField.name = "count";
        this.countField.columnName = "count";
        this.countField.type = 1;
        this.countField.storageType = 1;
        this.countField.primaryKey = false;
        this.countField.nullable = true;
        this.countField.generated = false;
        addField(this.countField);
        this.orderField = new FieldKey();
        // The logical name order is stored as game_order, so anything that works with raw column
        // names must use game_order.
        this.orderField.name = "order";
        this.orderField.columnName = "game_order";
        this.orderField.type = 1;
        this.orderField.storageType = 1;
        this.orderField.primaryKey = false;
        this.orderField.nullable = true;
        this.orderField.generated = false;
        addField(this.orderField);
        // Bookkeeping fields are added before defineGameKeys runs.
        addBookkeepingFields();
        defineGameKeys();
        // rank is the same FieldKey object as orderField, so both names refer to the game_order
        // column; rank stays null until defineFields has run.
        rank = orderField;
    }

    @Override
    public void defineRelations() {
        parentRelation = new Relation();
        parentRelation.name = "document_parent";
        parentRelation.inverseName = "own_game";
        parentRelation.kind = 1;
        // The parent relation's owner is ConfigHolder2.instance and its related table is
        // DocumentOwnGameDao.instance, not this object; both statics must be set before relations
        // are defined.
        parentRelation.ownerTable = ConfigHolder2.instance;
        parentRelation.relatedTable = DocumentOwnGameDao.instance;
        parentRelation.addLocalKey(documentIdColumn);
        // Requires the table's database to be an AppDatabase; any other type makes the cast throw
        // ClassCastException, and a null database gives NullPointerException.
        parentRelation.addRemoteKey(((AppDatabase) database).documentTable.idColumn);
        addRelation(parentRelation);
        gamesRelation = new Relation();
        gamesRelation.name = "games";
        gamesRelation.inverseName = "own_game";
        gamesRelation.kind = 2;
        gamesRelation.ownerTable = DocumentOwnGameDao.instance;
        gamesRelation.relatedTable = PaymentSchema.instance;
        // As in the test table, the key lists pair PaymentSchema's parentField with this table's
        // document_id.
        gamesRelation.addLocalKey(PaymentSchema.instance.parentField);
        gamesRelation.addRemoteKey(documentIdColumn);
        addRelation(gamesRelation);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Passes a null prefix to the two-argument form.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A missing row yields null, not an empty DocumentOwnGame.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        DocumentOwnGame record = new DocumentOwnGame();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
