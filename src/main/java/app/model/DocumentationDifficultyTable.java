package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for the "documentation_difficulty" table. Columns are built in initColumns and the one
 * relation in initTables, as two separate steps.
 */
public abstract class DocumentationDifficultyTable extends BaseTable {
    // base
    public FieldKey idColumn;

    public FieldKey levelColumn;

    public Relation difficultyRelation;

    public FieldKey completionTimeColumn;

    public FieldKey pointsColumn;

    public FieldKey worldIdColumn;

    public FieldKey statusColumn;

    // main
    public FieldKey modifiedDateColumn;
    public FieldKey deletedDateColumn;

    public FieldKey createdDateColumn;


    /**
     * Only identity and sync mode are set here. No columns exist until initColumns runs.
     */
    public DocumentationDifficultyTable() {
        super();
        tableId = 12L;
        tableName = "documentation_difficulty";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // metodos de creacion
    @Override
    public final void initColumns() {

        // base
        this.idColumn = new FieldKey();
        // The property is named "id" but the stored column is "oid", so SQL must use "oid".
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.dataType = 3;
        this.idColumn.storageType = 1;
        // This is the only primary key: non-null and unique.
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.unique = true;
        this.addColumn(idColumn);

        this.levelColumn = new FieldKey();
        this.levelColumn.name = "level";
        this.levelColumn.columnName = "level";
        this.levelColumn.dataType = 1;
        this.levelColumn.storageType = 1;
        this.levelColumn.primaryKey = false;
        this.levelColumn.nullable = true;
        this.levelColumn.unique = false;
        this.addColumn(levelColumn);

        this.completionTimeColumn = new FieldKey();
        this.completionTimeColumn.name = "completion_time";
        this.completionTimeColumn.columnName = "completion_time";
        this.completionTimeColumn.dataType = 2;
        this.completionTimeColumn.storageType = 1;
        this.completionTimeColumn.primaryKey = false;
        this.completionTimeColumn.nullable = true;
        this.completionTimeColumn.unique = false;
        this.addColumn(completionTimeColumn);

        this.pointsColumn = new FieldKey();
        this.pointsColumn.name = "points";
        this.pointsColumn.columnName = "points";
        this.pointsColumn.dataType = 2;
        this.pointsColumn.storageType = 1;
        this.pointsColumn.primaryKey = false;
        this.pointsColumn.nullable = true;
        this.pointsColumn.unique = false;
        this.addColumn(pointsColumn);

        this.worldIdColumn = new FieldKey();
        this.worldIdColumn.name = "world_id";
        this.worldIdColumn.columnName = "world_id";
        this.worldIdColumn.dataType = 3;
        this.worldIdColumn.storageType = 1;
        this.worldIdColumn.primaryKey = false;
        this.worldIdColumn.nullable = true;
        this.worldIdColumn.unique = false;
        this.addColumn(worldIdColumn);

        this.statusColumn = new FieldKey();
        this.statusColumn.name = "status";
        this.statusColumn.columnName = "status";
        this.statusColumn.dataType = 25;
        this.statusColumn.storageType = 6;
        this.statusColumn.primaryKey = false;
        this.statusColumn.nullable = true;
        this.statusColumn.unique = false;
        this.addColumn(statusColumn);

        // main
        FieldKey col3a = new FieldKey();
        col3a.name = "useralta";
        col3a.columnName = "useralta";
        col3a.dataType = 3;
        col3a.storageType = 1;
        col3a.primaryKey = false;
        col3a.nullable = true;
        col3a.unique = false;
        this.addColumn(col3a);
        FieldKey col4a = new FieldKey();
        col4a.name = "usermod";
        col4a.columnName = "usermod";
        col4a.dataType = 3;
        col4a.storageType = 1;
        col4a.primaryKey = false;
        col4a.nullable = true;
        col4a.unique = false;
        this.addColumn(col4a);
        FieldKey col5a = new FieldKey();
        col5a.name = "userbaja";
        col5a.columnName = "userbaja";
        col5a.dataType = 3;
        col5a.storageType = 1;
        col5a.primaryKey = false;
        col5a.nullable = true;
        col5a.unique = false;
        this.addColumn(col5a);
        this.createdDateColumn = new FieldKey();
        this.createdDateColumn.name = "fechaalta";
        this.createdDateColumn.columnName = "fechaalta";
        this.createdDateColumn.dataType = 1;
        this.createdDateColumn.storageType = 1;
        this.createdDateColumn.primaryKey = false;
        this.createdDateColumn.nullable = true;
        this.createdDateColumn.unique = false;
        this.addColumn(createdDateColumn);
        this.modifiedDateColumn = new FieldKey();
        this.modifiedDateColumn.name = "fechamod";
        this.modifiedDateColumn.columnName = "fechamod";
        this.modifiedDateColumn.dataType = 1;
        this.modifiedDateColumn.storageType = 1;
        this.modifiedDateColumn.primaryKey = false;
        this.modifiedDateColumn.nullable = true;
        this.modifiedDateColumn.unique = false;
        this.addColumn(modifiedDateColumn);
        this.deletedDateColumn = new FieldKey();
        this.deletedDateColumn.name = "fechabaja";
        this.deletedDateColumn.columnName = "fechabaja";
        this.deletedDateColumn.dataType = 1;
        this.deletedDateColumn.storageType = 1;
        this.deletedDateColumn.primaryKey = false;
        this.deletedDateColumn.nullable = true;
        this.deletedDateColumn.unique = false;
        this.addColumn(deletedDateColumn);
        FieldKey col9 = new FieldKey();
        col9.name = "sin_version";
        col9.columnName = "sin_version";
        col9.dataType = 1;
        col9.storageType = 1;
        col9.primaryKey = false;
        col9.nullable = true;
        col9.unique = false;
        this.addColumn(col9);

        // This must come after the date and status columns are created, or the base class would
        // get null here.
        createdField = createdDateColumn;
        modifiedField = modifiedDateColumn;
        deletedField = deletedDateColumn;
        statusField = statusColumn;

    }

    @Override
    public final void initTables() {

        // This reads this.database as an AppDatabase. The table must belong to one whose
        // worldTable already has its idColumn built, or the foreign column is null.
        this.difficultyRelation = new Relation();
        this.difficultyRelation.target = DifficultyRelationKind.instance;
        this.difficultyRelation.handler = SharedRecordC.instance;
        this.difficultyRelation.name = "difficulty";
        this.difficultyRelation.propertyName = "difficulty";
        // Single-valued link that joins this table's world_id to worldTable's oid.
        this.difficultyRelation.cardinality = 1;
        this.difficultyRelation.addForeignColumn(((AppDatabase)this.database).worldTable.idColumn);
        this.difficultyRelation.addLocalColumn(this.worldIdColumn);
        this.addRelation(difficultyRelation);
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // SELECT
    // -----------------------------------------------------------------------------------------------------------------------------------

    // METODOS CURSOR

    @Override
    public final SyncRecord fromCursor(Cursor c) {
        // Returns null for a row isValidRow rejects. Otherwise it returns a new PlaceholderRecord
        // filled from the cursor, with a null prefix for unprefixed column names.
        if (isValidRow(c, null)) {
            PlaceholderRecord rec = new PlaceholderRecord();
            this.readRecord(rec, c, null);
            return rec;
        }
        return null;
    }

    @Override
    public final SyncRecord fromCursorWithPrefix(Cursor c, String pre) {
        if (!isValidRow(c, pre)) return null;
        PlaceholderRecord rec = new PlaceholderRecord();
        this.readRecord(rec, c, pre);
        return rec;
    }

}
