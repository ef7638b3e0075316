/*
 * Describes a synced table as FieldKey column descriptors plus one Relation, and turns cursor rows
 * into PlaceholderRecord objects. defineFields registers thirteen columns through addColumn and
 * keeps public handles to most of them. It then points BaseTable's version, timestamp, deleted and
 * state slots at four of them. defineRelations dereferences worldIdColumn and the database's
 * worldTable, so this table's defineFields and the world table's must have run first. Both
 * createRecord overloads consult hasRecord before reading anything and differ only in the
 * column-name prefix they pass on.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for the "documentation_difficulty" table. Columns are built in defineFields and the one
 * relation in defineRelations, as two separate steps.
 */
public abstract class DocumentationDifficultyTable extends BaseTable {
    // base
    public FieldKey idColumn;

    /**
     * This and the other FieldKey fields stay null until defineFields assigns them, so reading one
     * earlier yields null.
     */
    public FieldKey levelColumn;

    /**
     * Null until defineRelations runs; it links worldIdColumn here to the id column of the
     * database's world table.
     */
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
     * Only identity and sync mode are set here. No columns exist until defineFields runs.
     */
    public DocumentationDifficultyTable() {
        super();
        sinceVersion = 12L;
        tableName = "documentation_difficulty";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // metodos de creacion
    @Override
    public final void defineFields() {

        // base
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        // The logical name is 'id' but the stored column is 'oid'; every other column in this
        // table uses identical text for both.
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        // Only this column is a non-nullable, generated primary key; each later column is
        // nullable, not generated and not a key.
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        this.addColumn(idColumn);

        this.levelColumn = new FieldKey();
        this.levelColumn.name = "level";
        this.levelColumn.columnName = "level";
        this.levelColumn.type = 1;
        this.levelColumn.storageType = 1;
        this.levelColumn.primaryKey = false;
        this.levelColumn.nullable = true;
        this.levelColumn.generated = false;
        this.addColumn(levelColumn);

        this.completionTimeColumn = new FieldKey();
        this.completionTimeColumn.name = "completion_time";
        this.completionTimeColumn.columnName = "completion_time";
        this.completionTimeColumn.type = 2;
        this.completionTimeColumn.storageType = 1;
        this.completionTimeColumn.primaryKey = false;
        this.completionTimeColumn.nullable = true;
        this.completionTimeColumn.generated = false;
        this.addColumn(completionTimeColumn);

        this.pointsColumn = new FieldKey();
        this.pointsColumn.name = "points";
        this.pointsColumn.columnName = "points";
        this.pointsColumn.type = 2;
        this.pointsColumn.storageType = 1;
        this.pointsColumn.primaryKey = false;
        this.pointsColumn.nullable = true;
        this.pointsColumn.generated = false;
        this.addColumn(pointsColumn);

        // Local key of difficultyRelation; defineRelations reads this field, so it must be
        // assigned before that method runs.
        this.worldIdColumn = new FieldKey();
        this.worldIdColumn.name = "world_id";
        this.worldIdColumn.columnName = "world_id";
        this.worldIdColumn.type = 3;
        this.worldIdColumn.storageType = 1;
        this.worldIdColumn.primaryKey = false;
        this.worldIdColumn.nullable = true;
        this.worldIdColumn.generated = false;
        this.addColumn(worldIdColumn);

        this.statusColumn = new FieldKey();
        this.statusColumn.name = "status";
        this.statusColumn.columnName = "status";
        // Same type and storage codes as the status column in the other tables of this package;
        // stateField points here at the end of the method.
        this.statusColumn.type = 25;
        this.statusColumn.storageType = 6;
        this.statusColumn.primaryKey = false;
        this.statusColumn.nullable = true;
        this.statusColumn.generated = false;
        this.addColumn(statusColumn);

        // main
        FieldKey col3a = new FieldKey();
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

        // Assigned after every addColumn call, so each slot points at a FieldKey whose settings
        // are already complete.
        versionField = createdDateColumn;
        timestampField = modifiedDateColumn;
        deletedField = deletedDateColumn;
        stateField = statusColumn;

    }

    @Override
    public final void defineRelations() {

        this.difficultyRelation = new Relation();
        // Reads static instance fields at call time; if those objects have not been constructed
        // yet, null is stored in the relation.
        this.difficultyRelation.relatedTable = DifficultyRelationKind.instance;
        this.difficultyRelation.ownerTable = SharedRecordC.instance;
        this.difficultyRelation.name = "difficulty";
        this.difficultyRelation.inverseName = "difficulty";
        this.difficultyRelation.kind = 1;
        // The cast requires this.database to be an AppDatabase, otherwise a ClassCastException is
        // thrown; the key taken is whatever worldTable.idColumn holds at call time, so the world
        // table's defineFields must have run.
        this.difficultyRelation.addRemoteKey(((AppDatabase)this.database).worldTable.idColumn);
        this.difficultyRelation.addLocalKey(this.worldIdColumn);
        // Registered only after both key lists are filled, so the relation is complete when the
        // table receives it.
        this.addRelation(difficultyRelation);
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // SELECT
    // -----------------------------------------------------------------------------------------------------------------------------------

    // METODOS CURSOR

    @Override
    public final SyncRecord createRecord(Cursor c) {
        // Returns null for a row hasRecord rejects. Otherwise it returns a new PlaceholderRecord
        // filled from the cursor, with a null prefix for unprefixed column names.
        if (hasRecord(c, null)) {
            PlaceholderRecord rec = new PlaceholderRecord();
            this.fillRecord(rec, c, null);
            return rec;
        }
        return null;
    }

    @Override
    public final SyncRecord createRecord(Cursor c, String pre) {
        // Same steps as the one-argument form, with pre handed to both hasRecord and fillRecord so
        // prefixed column names are read; a rejected row gives null, which callers walking a
        // cursor must handle.
        if (!hasRecord(c, pre)) return null;
        PlaceholderRecord rec = new PlaceholderRecord();
        this.fillRecord(rec, c, pre);
        return rec;
    }

}
