/*
 * Describes a synced table holding title, subtitle and body text with status and audit columns,
 * and builds BaseRecord objects from cursor rows. defineFields adds twelve columns through
 * addColumn, sets BaseTable's version, timestamp, deleted and state slots, and last makes code an
 * alias of the body column. defineRelations adds nothing, so this table declares no links to
 * others. Each createRecord overload asks hasRecord first and returns null when the row is
 * refused.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class LegalInfoTable extends BaseTable {
    // base
    public FieldKey titleColumn;

    /**
     * These text handles, like every FieldKey field here, are null until defineFields assigns
     * them.
     */
    public FieldKey subTitleColumn;

    public FieldKey bodyColumn;

    /** The column that holds the text in the user's language, as the legal dialog reads it. */
    public FieldKey code;

    /**
     * Kept so stateField can be pointed at it once all columns exist.
     */
    public FieldKey statusColumn;

    // main
    public FieldKey createdDateColumn;
    public FieldKey modifiedDateColumn;
    public FieldKey deletedDateColumn;

    /**
     * Added in schema version 7. Columns are added later, in defineFields.
     */
    public LegalInfoTable() {
        super();
        sinceVersion = 7L;
        tableName = "legal_info";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // metodos de creacion

    @Override
    public final void defineFields() {

        // base
        FieldKey idColumn = new FieldKey();
        // idColumn is a local, not a field, so once defineFields returns this class holds no
        // public handle to the primary key.
        idColumn.name = "id";
        // Logical name 'id', stored column 'oid'; the other columns use the same text for both.
        idColumn.columnName = "oid";
        idColumn.type = 3;
        idColumn.storageType = 1;
        idColumn.primaryKey = true;
        idColumn.nullable = false;
        idColumn.generated = true;
        this.addColumn(idColumn);

        // title, sub_title and body share one type and storage code and are all nullable, so a row
        // may carry any subset of them.
        this.titleColumn = new FieldKey();
        this.titleColumn.name = "title";
        this.titleColumn.columnName = "title";
        this.titleColumn.type = 6;
        this.titleColumn.storageType = 8;
        this.titleColumn.primaryKey = false;
        this.titleColumn.nullable = true;
        this.titleColumn.generated = false;
        this.addColumn(titleColumn);

        this.subTitleColumn = new FieldKey();
        this.subTitleColumn.name = "sub_title";
        this.subTitleColumn.columnName = "sub_title";
        this.subTitleColumn.type = 6;
        this.subTitleColumn.storageType = 8;
        this.subTitleColumn.primaryKey = false;
        this.subTitleColumn.nullable = true;
        this.subTitleColumn.generated = false;
        this.addColumn(subTitleColumn);

        this.bodyColumn = new FieldKey();
        this.bodyColumn.name = "body";
        this.bodyColumn.columnName = "body";
        this.bodyColumn.type = 6;
        this.bodyColumn.storageType = 8;
        this.bodyColumn.primaryKey = false;
        this.bodyColumn.nullable = true;
        this.bodyColumn.generated = false;
        this.addColumn(bodyColumn);

        this.statusColumn = new FieldKey();
        this.statusColumn.name = "status";
        this.statusColumn.columnName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.storageType = 6;
        this.statusColumn.primaryKey = false;
        this.statusColumn.nullable = true;
        this.statusColumn.generated = false;
        this.addColumn(statusColumn);

        // main
        FieldKey col3a = new FieldKey();
        // The three user columns and sin_version are kept only in locals; the three date columns
        // get public handles.
        col3a.name = "useralta";
        col3a.columnName = "useralta";
        col3a.type = 3;
        col3a.storageType = 1;
        col3a.primaryKey = false;
        col3a.nullable = true;
        col3a.generated = false;
        this.addColumn(col3a);
        FieldKey col4a = new FieldKey();
        col4a.name = "usermod";
        col4a.columnName = "usermod";
        col4a.type = 3;
        col4a.storageType = 1;
        col4a.primaryKey = false;
        col4a.nullable = true;
        col4a.generated = false;
        this.addColumn(col4a);
        FieldKey col5a = new FieldKey();
        col5a.name = "userbaja";
        col5a.columnName = "userbaja";
        col5a.type = 3;
        col5a.storageType = 1;
        col5a.primaryKey = false;
        col5a.nullable = true;
        col5a.generated = false;
        this.addColumn(col5a);
        this.createdDateColumn = new FieldKey();
        this.createdDateColumn.name = "fechaalta";
        this.createdDateColumn.columnName = "fechaalta";
        this.createdDateColumn.type = 1;
        this.createdDateColumn.storageType = 1;
        this.createdDateColumn.primaryKey = false;
        this.createdDateColumn.nullable = true;
        this.createdDateColumn.generated = false;
        this.addColumn(createdDateColumn);
        this.modifiedDateColumn = new FieldKey();
        this.modifiedDateColumn.name = "fechamod";
        this.modifiedDateColumn.columnName = "fechamod";
        this.modifiedDateColumn.type = 1;
        this.modifiedDateColumn.storageType = 1;
        this.modifiedDateColumn.primaryKey = false;
        this.modifiedDateColumn.nullable = true;
        this.modifiedDateColumn.generated = false;
        this.addColumn(modifiedDateColumn);
        this.deletedDateColumn = new FieldKey();
        this.deletedDateColumn.name = "fechabaja";
        this.deletedDateColumn.columnName = "fechabaja";
        this.deletedDateColumn.type = 1;
        this.deletedDateColumn.storageType = 1;
        this.deletedDateColumn.primaryKey = false;
        this.deletedDateColumn.nullable = true;
        this.deletedDateColumn.generated = false;
        this.addColumn(deletedDateColumn);
        FieldKey col9 = new FieldKey();
        col9.name = "sin_version";
        col9.columnName = "sin_version";
        col9.type = 1;
        col9.storageType = 1;
        col9.primaryKey = false;
        col9.nullable = true;
        col9.generated = false;
        this.addColumn(col9);

        // Set after the last addColumn, so each slot refers to a finished FieldKey.
        versionField = createdDateColumn;
        timestampField = modifiedDateColumn;
        deletedField = deletedDateColumn;
        stateField = statusColumn;


        // code is not an extra column: it holds the same FieldKey object as bodyColumn, so it is
        // null before this line and any change made through one is seen through the other.
        code = bodyColumn;
    }

    /**
     * Adds no relation and never touches this.database, so unlike the world-linked tables it has
     * no ordering need against other tables.
     */
    @Override
    public final void defineRelations() {


    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // SELECT
    // -----------------------------------------------------------------------------------------------------------------------------------

    // METODOS CURSOR

    @Override
    public final SyncRecord createRecord(Cursor c) {
        // hasRecord decides first; a refused row returns null before any record object is
        // allocated.
        if (hasRecord(c, null)) {
            // Record type is plain BaseRecord; a null prefix makes fillRecord read unprefixed
            // column names.
            BaseRecord rec = new BaseRecord();
            this.fillRecord(rec, c, null);
            return rec;
        }
        return null;
    }

    @Override
    public final SyncRecord createRecord(Cursor c, String pre) {
        // Prefixed variant of createRecord.
        if (!hasRecord(c, pre)) return null;
        // Prefix pre goes to both hasRecord and fillRecord, so the check and the read look at the
        // same columns.
        BaseRecord rec = new BaseRecord();
        this.fillRecord(rec, c, pre);
        return rec;
    }
}
