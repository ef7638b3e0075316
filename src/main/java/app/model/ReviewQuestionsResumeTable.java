/*
 * Describes a synced table of per-category question results, with points, total, correct and
 * incorrect counts plus colour, icon and status, and creates EmptyModel records from cursor rows.
 * defineFields registers sixteen columns. One of them is a companion of the icon column, obtained
 * from localCopyField and then fully reconfigured. After all columns it sets BaseTable's version,
 * timestamp, deleted and state slots; defineRelations adds none. Both createRecord overloads
 * return null for any row hasRecord rejects.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class ReviewQuestionsResumeTable extends BaseTable {
    // base
    public FieldKey colorCategoryColumn;

    /**
     * Must be assigned before iconCategoryLocalPathColumn, since defineFields passes this object
     * to localCopyField.
     */
    public FieldKey iconCategoryColumn;

    public FieldKey pointsColumn;

    /**
     * total, correct and incorrect are independent nullable columns; nothing here checks that they
     * agree, so values such as 10, 7 and 2 are stored as given.
     */
    public FieldKey totalQuestionsColumn;

    public FieldKey correctQuestionsColumn;

    public FieldKey incorrectQuestionsColumn;

    public FieldKey statusColumn;

    // main
    public FieldKey modifiedDateColumn;
    public FieldKey deletedDateColumn;

    public FieldKey createdDateColumn;

    // local path of the icon, derived from the icon column
    public FieldKey iconCategoryLocalPathColumn;


    /**
     * Only name and sync mode are set here. Columns are added in defineFields.
     */
    public ReviewQuestionsResumeTable() {
        super();
        tableName = "review_questions_resume";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // metodos de creacion

    @Override
    public final void defineFields() {

        // base
        FieldKey idColumn = new FieldKey();
        // idColumn is a local, so no public handle to the primary key survives defineFields.
        idColumn.name = "id";
        // Logical name 'id', stored column 'oid'; every other column here uses one text for both,
        // including the derived local-path column.
        idColumn.columnName = "oid";
        idColumn.type = 3;
        idColumn.storageType = 1;
        idColumn.primaryKey = true;
        idColumn.nullable = false;
        idColumn.generated = true;
        this.addColumn(idColumn);

        // color_category and icon_category share storage code 8 but have different type codes;
        // both are nullable.
        this.colorCategoryColumn = new FieldKey();
        this.colorCategoryColumn.name = "color_category";
        this.colorCategoryColumn.columnName = "color_category";
        this.colorCategoryColumn.type = 12;
        this.colorCategoryColumn.storageType = 8;
        this.colorCategoryColumn.primaryKey = false;
        this.colorCategoryColumn.nullable = true;
        this.colorCategoryColumn.generated = false;
        this.addColumn(colorCategoryColumn);

        this.iconCategoryColumn = new FieldKey();
        this.iconCategoryColumn.name = "icon_category";
        this.iconCategoryColumn.columnName = "icon_category";
        this.iconCategoryColumn.type = 19;
        this.iconCategoryColumn.storageType = 8;
        this.iconCategoryColumn.primaryKey = false;
        this.iconCategoryColumn.nullable = true;
        this.iconCategoryColumn.generated = false;
        this.addColumn(iconCategoryColumn);

        // The FieldKey returned for iconCategoryColumn then has its name, column name, type,
        // storage type, key, generated and nullable settings all overwritten, so only the lines
        // below fix its configuration; building it needs iconCategoryColumn already set.
        this.iconCategoryLocalPathColumn = androidx.activity.h_2.localCopyField(this.iconCategoryColumn);
        // The name is the icon column's name with 'LocalPath' appended: 'icon_category' becomes
        // 'icon_categoryLocalPath'.
        this.iconCategoryLocalPathColumn.name = "icon_categoryLocalPath";
        this.iconCategoryLocalPathColumn.columnName = "icon_categoryLocalPath";
        this.iconCategoryLocalPathColumn.type = 21;
        this.iconCategoryLocalPathColumn.storageType = 8;
        this.iconCategoryLocalPathColumn.primaryKey = false;
        // generated is written before nullable, unlike the other blocks; as independent field
        // writes, the order has no effect.
        this.iconCategoryLocalPathColumn.generated = false;
        this.iconCategoryLocalPathColumn.nullable = true;
        this.addColumn(iconCategoryLocalPathColumn);

        // points and the three count columns share one type and storage code; in this table points
        // has a different type code than points in the documentation_difficulty table.
        this.pointsColumn = new FieldKey();
        this.pointsColumn.name = "points";
        this.pointsColumn.columnName = "points";
        this.pointsColumn.type = 1;
        this.pointsColumn.storageType = 1;
        this.pointsColumn.primaryKey = false;
        this.pointsColumn.nullable = true;
        this.pointsColumn.generated = false;
        this.addColumn(pointsColumn);

        this.totalQuestionsColumn = new FieldKey();
        this.totalQuestionsColumn.name = "total_questions";
        this.totalQuestionsColumn.columnName = "total_questions";
        this.totalQuestionsColumn.type = 1;
        this.totalQuestionsColumn.storageType = 1;
        this.totalQuestionsColumn.primaryKey = false;
        this.totalQuestionsColumn.nullable = true;
        this.totalQuestionsColumn.generated = false;
        this.addColumn(totalQuestionsColumn);

        this.correctQuestionsColumn = new FieldKey();
        this.correctQuestionsColumn.name = "correct_questions";
        this.correctQuestionsColumn.columnName = "correct_questions";
        this.correctQuestionsColumn.type = 1;
        this.correctQuestionsColumn.storageType = 1;
        this.correctQuestionsColumn.primaryKey = false;
        this.correctQuestionsColumn.nullable = true;
        this.correctQuestionsColumn.generated = false;
        this.addColumn(correctQuestionsColumn);

        this.incorrectQuestionsColumn = new FieldKey();
        this.incorrectQuestionsColumn.name = "incorrect_questions";
        this.incorrectQuestionsColumn.columnName = "incorrect_questions";
        this.incorrectQuestionsColumn.type = 1;
        this.incorrectQuestionsColumn.storageType = 1;
        this.incorrectQuestionsColumn.primaryKey = false;
        this.incorrectQuestionsColumn.nullable = true;
        this.incorrectQuestionsColumn.generated = false;
        this.addColumn(incorrectQuestionsColumn);

        // Kept in a field so stateField can be pointed at it once every column exists.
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
        // The user columns and sin_version exist only as locals; the three date columns get public
        // handles for the slots below.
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

        // Assigned after the last addColumn, so each slot names a finished FieldKey.
        versionField = createdDateColumn;
        timestampField = modifiedDateColumn;
        deletedField = deletedDateColumn;
        stateField = statusColumn;

    }

    /**
     * Adds no relation and reads nothing from this.database, so it has no ordering need against
     * other tables' definitions.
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
        // hasRecord is asked first; a refused row returns null before any EmptyModel is created.
        if (hasRecord(c, null)) {
            EmptyModel rec = new EmptyModel();
            // A null prefix makes fillRecord read unprefixed column names.
            this.fillRecord(rec, c, null);
            return rec;
        }
        return null;
    }

    @Override
    public final SyncRecord createRecord(Cursor c, String pre) {
        // Prefixed variant of createRecord.
        if (!hasRecord(c, pre)) return null;
        // Same steps with pre passed to both hasRecord and fillRecord, so callers walking a cursor
        // must skip the null returned for rejected rows.
        EmptyModel rec = new EmptyModel();
        this.fillRecord(rec, c, pre);
        return rec;
    }
}
