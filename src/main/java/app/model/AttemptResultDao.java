/*
 * Describes the own_test table to the sync layer. defineFields registers seven columns and then
 * the bookkeeping fields. defineRelations links the table to PaymentSchema through document_id,
 * and createRecord turns a cursor row into an AttemptResult. The constructor stores the object in
 * the static instance field, which defineRelations reads back as the relation's owner.
 * defineRelations also reads PaymentSchema.instance, so that table must be built before relations
 * are defined.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of the tests a user took on a document (AttemptResult).
 */
public final class AttemptResultDao extends BaseTable {
    /**
     * Each constructor call overwrites this, so it holds the most recently built table;
     * defineRelations reads it to set the relation's owner.
     */
    public static AttemptResultDao instance;

    public FieldKey idColumn;
    public FieldKey documentIdColumn;
    public FieldKey usedAttemptsColumn;
    public FieldKey maxAttemptsColumn;
    public FieldKey maxScoreColumn;
    public FieldKey answerColumn;
    /** Whether the test can be taken (enabled). */
    public FieldKey enabledKey;
    public Relation gamesRelation;

    public AttemptResultDao() {
        super();
        instance = this;
        tableName = "own_test";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // The logical name id maps to the stored column oid; it is the only primary key here,
        // non-null and marked generated.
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
        this.usedAttemptsColumn = new FieldKey();
        this.usedAttemptsColumn.name = "used_attempts";
        this.usedAttemptsColumn.columnName = "used_attempts";
        this.usedAttemptsColumn.type = 1;
        this.usedAttemptsColumn.storageType = 1;
        this.usedAttemptsColumn.primaryKey = false;
        this.usedAttemptsColumn.nullable = true;
        this.usedAttemptsColumn.generated = false;
        addField(this.usedAttemptsColumn);
        this.maxAttemptsColumn = new FieldKey();
        this.maxAttemptsColumn.name = "max_attempts";
        this.maxAttemptsColumn.columnName = "max_attempts";
        this.maxAttemptsColumn.type = 1;
        this.maxAttemptsColumn.storageType = 1;
        this.maxAttemptsColumn.primaryKey = false;
        this.maxAttemptsColumn.nullable = true;
        this.maxAttemptsColumn.generated = false;
        addField(this.maxAttemptsColumn);
        this.maxScoreColumn = new FieldKey();
        this.maxScoreColumn.name = "max_score";
        this.maxScoreColumn.columnName = "max_score";
        this.maxScoreColumn.type = 5;
        this.maxScoreColumn.storageType = 5;
        this.maxScoreColumn.primaryKey = false;
        this.maxScoreColumn.nullable = true;
        this.maxScoreColumn.generated = false;
        addField(this.maxScoreColumn);
        this.answerColumn = new FieldKey();
        this.answerColumn.name = "answer";
        this.answerColumn.columnName = "answer";
        this.answerColumn.type = 6;
        this.answerColumn.storageType = 8;
        this.answerColumn.primaryKey = false;
        this.answerColumn.nullable = true;
        this.answerColumn.generated = false;
        addField(this.answerColumn);
        // Uses the same type and storage pair, 24 and 2, as the fixed column of the path schema.
        this.enabledKey = new FieldKey();
        this.enabledKey.name = "enabled";
        this.enabledKey.columnName = "enabled";
        this.enabledKey.type = 24;
        this.enabledKey.storageType = 2;
        this.enabledKey.primaryKey = false;
        this.enabledKey.nullable = true;
        this.enabledKey.generated = false;
        addField(this.enabledKey);
        // Appends the base table's bookkeeping fields once all seven own columns are registered.
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
        gamesRelation = new Relation();
        gamesRelation.name = "games";
        gamesRelation.inverseName = "own_test";
        gamesRelation.kind = 2;
        // The owner is read from the static instance rather than this; the two are the same object
        // as long as no later AttemptResultDao was constructed.
        gamesRelation.ownerTable = AttemptResultDao.instance;
        gamesRelation.relatedTable = PaymentSchema.instance;
        // The key lists pair PaymentSchema's parentField as the local key with this table's
        // document_id as the remote key.
        gamesRelation.addLocalKey(PaymentSchema.instance.parentField);
        gamesRelation.addRemoteKey(documentIdColumn);
        addRelation(gamesRelation);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix; the two-argument form does the work.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // Returns null rather than an empty record when hasRecord reports no row for this prefix,
        // so callers must check for null.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        AttemptResult record = new AttemptResult();
        // fillRecord fills the new AttemptResult from the cursor, using the same prefix that
        // hasRecord checked.
        fillRecord(record, cursor, prefix);
        return record;
    }
}
