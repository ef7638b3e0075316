package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for "world_avatar": icon, sort order and owning world, plus the shared audit columns and
 * one relation to WorldTable.
 */
public abstract class WorldAvatarTable extends BaseTable {
    // base
    public FieldKey idColumn;

    public Relation avatarRelation;

    public FieldKey iconColumn;

    public FieldKey sortColumn;

    public FieldKey worldIdColumn;

    public FieldKey statusColumn;

    // main
    public FieldKey createdDateColumn;
    public FieldKey modifiedDateColumn;
    public FieldKey deletedDateColumn;


    /**
     * Table id 5. Columns and the relation come later, in initColumns and initTables.
     */
    public WorldAvatarTable() {
        super();
        tableId = 5L;
        tableName = "world_avatar";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // metodos de creacion
    @Override
    public final void initColumns() {

        // base
        this.idColumn = new FieldKey();
        // Public so relations elsewhere can point at it. It is stored as "oid".
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.dataType = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.unique = true;
        this.addColumn(idColumn);

        this.iconColumn = new FieldKey();
        this.iconColumn.name = "icon";
        this.iconColumn.columnName = "icon";
        this.iconColumn.dataType = 6;
        this.iconColumn.storageType = 8;
        this.iconColumn.primaryKey = false;
        this.iconColumn.nullable = true;
        this.iconColumn.unique = false;
        this.addColumn(iconColumn);

        this.sortColumn = new FieldKey();
        this.sortColumn.name = "sort";
        this.sortColumn.columnName = "sort";
        this.sortColumn.dataType = 1;
        this.sortColumn.storageType = 1;
        this.sortColumn.primaryKey = false;
        this.sortColumn.nullable = true;
        this.sortColumn.unique = false;
        this.addColumn(sortColumn);

        // The local side of avatarRelation, built in initTables.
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

        // Must follow creation of the date and status columns, or these base fields would be null.
        createdField = createdDateColumn;
        modifiedField = modifiedDateColumn;
        deletedField = deletedDateColumn;
        statusField = statusColumn;
    }

    @Override
    public final void initTables() {

        // Single-valued link from world_id to the world table's oid.
        this.avatarRelation = new Relation();
        this.avatarRelation.target = WorldTable.instance;
        this.avatarRelation.handler = SharedRecordC.instance;
        this.avatarRelation.name = "avatar";
        this.avatarRelation.propertyName = "avatar";
        this.avatarRelation.cardinality = 1;
        // Needs this.database to be an AppDatabase whose worldTable already has its idColumn.
        this.avatarRelation.addForeignColumn(((AppDatabase)this.database).worldTable.idColumn);
        this.avatarRelation.addLocalColumn(this.worldIdColumn);
        this.addRelation(avatarRelation);
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // SELECT
    // -----------------------------------------------------------------------------------------------------------------------------------

    // METODOS CURSOR

    @Override
    public final SyncRecord fromCursor(Cursor c) {
        // Returns null for an invalid row, otherwise a new TextRecord filled without a prefix.
        if (isValidRow(c, null)) {
            TextRecord rec = new TextRecord();
            this.readRecord(rec, c, null);
            return rec;
        }
        return null;
    }

    @Override
    public final SyncRecord fromCursorWithPrefix(Cursor c, String pre) {
        // Prefixed variant of fromCursor.
        if (!isValidRow(c, pre)) return null;
        TextRecord rec = new TextRecord();
        this.readRecord(rec, c, pre);
        return rec;
    }


}
