/*
 * Describes the path table to the sync layer. defineFields registers nine columns followed by the
 * bookkeeping fields, no relations are declared, and createRecord builds a CourseUnit from each
 * accepted cursor row. The constructor only sets the table name and the read-write sync mode. The
 * columns exist only after defineFields runs, so the FieldKey fields are null until then.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "path" table: a learning path and its configuration (CourseUnit).
 */
public abstract class ContextBase extends BaseTable {
    /**
     * The primary key, named id but stored as oid, is non-null and generated.
     */
    public FieldKey idColumn;
    public FieldKey coverColumn;
    public FieldKey fixedColumn;
    public FieldKey modeColumn;
    public FieldKey etaColumn;
    public FieldKey outstandingTitleColumn;
    public FieldKey indexTitleColumn;
    public FieldKey coursesTabTitleColumn;
    public FieldKey materialsTabTitleColumn;

    public ContextBase() {
        super();
        // tableName and syncMode are assigned after super returns, so they are not yet set while
        // the BaseTable constructor runs.
        tableName = "path";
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
        // Despite its name, coverColumn holds navigation_type, with the same type and storage as
        // mode.
        this.coverColumn = new FieldKey();
        this.coverColumn.name = "navigation_type";
        this.coverColumn.columnName = "navigation_type";
        this.coverColumn.type = 1;
        this.coverColumn.storageType = 1;
        this.coverColumn.primaryKey = false;
        this.coverColumn.nullable = true;
        this.coverColumn.generated = false;
        addField(this.coverColumn);
        // fixed uses type 24 with storage 2, the same pair as the enabled column of the test
        // table.
        this.fixedColumn = new FieldKey();
        this.fixedColumn.name = "fixed";
        this.fixedColumn.columnName = "fixed";
        this.fixedColumn.type = 24;
        this.fixedColumn.storageType = 2;
        this.fixedColumn.primaryKey = false;
        this.fixedColumn.nullable = true;
        this.fixedColumn.generated = false;
        addField(this.fixedColumn);
        this.modeColumn = new FieldKey();
        this.modeColumn.name = "mode";
        this.modeColumn.columnName = "mode";
        this.modeColumn.type = 1;
        this.modeColumn.storageType = 1;
        this.modeColumn.primaryKey = false;
        this.modeColumn.nullable = true;
        this.modeColumn.generated = false;
        addField(this.modeColumn);
        // eta uses type 17 with storage 1, the same pair as the expiration_date column of the
        // links table.
        this.etaColumn = new FieldKey();
        this.etaColumn.name = "eta";
        this.etaColumn.columnName = "eta";
        this.etaColumn.type = 17;
        this.etaColumn.storageType = 1;
        this.etaColumn.primaryKey = false;
        this.etaColumn.nullable = true;
        this.etaColumn.generated = false;
        addField(this.etaColumn);
        // The four title columns share type 6 and storage 8 and are all nullable, so a path row
        // may lack any of them.
        this.outstandingTitleColumn = new FieldKey();
        this.outstandingTitleColumn.name = "outstanding_title";
        this.outstandingTitleColumn.columnName = "outstanding_title";
        this.outstandingTitleColumn.type = 6;
        this.outstandingTitleColumn.storageType = 8;
        this.outstandingTitleColumn.primaryKey = false;
        this.outstandingTitleColumn.nullable = true;
        this.outstandingTitleColumn.generated = false;
        addField(this.outstandingTitleColumn);
        this.indexTitleColumn = new FieldKey();
        this.indexTitleColumn.name = "index_title";
        this.indexTitleColumn.columnName = "index_title";
        this.indexTitleColumn.type = 6;
        this.indexTitleColumn.storageType = 8;
        this.indexTitleColumn.primaryKey = false;
        this.indexTitleColumn.nullable = true;
        this.indexTitleColumn.generated = false;
        addField(this.indexTitleColumn);
        this.coursesTabTitleColumn = new FieldKey();
        this.coursesTabTitleColumn.name = "courses_tab_title";
        this.coursesTabTitleColumn.columnName = "courses_tab_title";
        this.coursesTabTitleColumn.type = 6;
        this.coursesTabTitleColumn.storageType = 8;
        this.coursesTabTitleColumn.primaryKey = false;
        this.coursesTabTitleColumn.nullable = true;
        this.coursesTabTitleColumn.generated = false;
        addField(this.coursesTabTitleColumn);
        this.materialsTabTitleColumn = new FieldKey();
        this.materialsTabTitleColumn.name = "materials_tab_title";
        this.materialsTabTitleColumn.columnName = "materials_tab_title";
        this.materialsTabTitleColumn.type = 6;
        this.materialsTabTitleColumn.storageType = 8;
        this.materialsTabTitleColumn.primaryKey = false;
        this.materialsTabTitleColumn.nullable = true;
        this.materialsTabTitleColumn.generated = false;
        addField(this.materialsTabTitleColumn);
        // Called once all nine columns are added.
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Passes a null prefix on to the two-argument form.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // An absent row gives null, so callers of either overload must handle null.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // A CourseUnit is filled from the cursor with the same prefix that hasRecord checked.
        CourseUnit record = new CourseUnit();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
