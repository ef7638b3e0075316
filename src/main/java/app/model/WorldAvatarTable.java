/*
 * Describes a synced table of icons with a sort value, each tied to a world through world_id, and
 * turns cursor rows into TextRecord objects. defineFields registers twelve columns and then sets
 * BaseTable's version, timestamp, deleted and state slots. defineRelations builds one Relation
 * whose local key is worldIdColumn and whose remote key is the world table's id column. It must
 * therefore run after this table's and the world table's defineFields. Each createRecord overload
 * returns null for rows hasRecord rejects.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class WorldAvatarTable extends BaseTable {
    // base
    public FieldKey idColumn;

    /**
     * Null until defineRelations assigns it; the FieldKey fields are likewise null until
     * defineFields.
     */
    public Relation avatarRelation;

    public FieldKey iconColumn;

    /**
     * Nullable like the other data columns, so a row may carry no sort value; nothing in this
     * class orders by it.
     */
    public FieldKey sortColumn;

    public FieldKey worldIdColumn;

    public FieldKey statusColumn;

    // main
    public FieldKey createdDateColumn;
    public FieldKey modifiedDateColumn;
    public FieldKey deletedDateColumn;


    /**
     * Added in schema version 5. Columns and the relation come later, in defineFields and defineRelations.
     */
    public WorldAvatarTable() {
        super();
        sinceVersion = 5L;
        tableName = "world_avatar";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // metodos de creacion
    @Override
    public final void defineFields() {

        // base
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        // Logical name 'id', stored column 'oid'; all other columns use identical text for both.
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        // The only non-nullable, generated primary key; each later column is nullable and not
        // generated.
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        this.addColumn(idColumn);

        this.iconColumn = new FieldKey();
        this.iconColumn.name = "icon";
        this.iconColumn.columnName = "icon";
        // icon shares its type and storage codes with the title, sub_title and body columns of
        // legal_info.
        this.iconColumn.type = 6;
        this.iconColumn.storageType = 8;
        this.iconColumn.primaryKey = false;
        this.iconColumn.nullable = true;
        this.iconColumn.generated = false;
        this.addColumn(iconColumn);

        this.sortColumn = new FieldKey();
        this.sortColumn.name = "sort";
        this.sortColumn.columnName = "sort";
        this.sortColumn.type = 1;
        this.sortColumn.storageType = 1;
        this.sortColumn.primaryKey = false;
        this.sortColumn.nullable = true;
        this.sortColumn.generated = false;
        this.addColumn(sortColumn);

        // The local side of avatarRelation, built in defineRelations.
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
        this.statusColumn.type = 25;
        this.statusColumn.storageType = 6;
        this.statusColumn.primaryKey = false;
        this.statusColumn.nullable = true;
        this.statusColumn.generated = false;
        this.addColumn(statusColumn);

        // main
        FieldKey col3a = new FieldKey();
        // The three user columns and sin_version are kept only in locals; the three date columns
        // keep public handles used by the slots below.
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

        // Set after every addColumn call, so each slot points at a finished FieldKey.
        versionField = createdDateColumn;
        timestampField = modifiedDateColumn;
        deletedField = deletedDateColumn;
        stateField = statusColumn;
    }

    @Override
    public final void defineRelations() {

        this.avatarRelation = new Relation();
        // Reads static instance fields at call time; if those objects are not yet constructed,
        // null is stored.
        this.avatarRelation.relatedTable = WorldTable.instance;
        this.avatarRelation.ownerTable = SharedRecordC.instance;
        this.avatarRelation.name = "avatar";
        this.avatarRelation.inverseName = "avatar";
        this.avatarRelation.kind = 1;
        // The cast needs this.database to be an AppDatabase, otherwise a ClassCastException is
        // thrown; the remote key is whatever worldTable.idColumn holds at call time.
        this.avatarRelation.addRemoteKey(((AppDatabase)this.database).worldTable.idColumn);
        // Pairs with the remote key above: one local column, one remote column.
        this.avatarRelation.addLocalKey(this.worldIdColumn);
        // Added only after both key lists are set, so the table receives a complete relation.
        this.addRelation(avatarRelation);
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    // SELECT
    // -----------------------------------------------------------------------------------------------------------------------------------

    // METODOS CURSOR

    @Override
    public final SyncRecord createRecord(Cursor c) {
        // hasRecord runs first; a refused row returns null without creating any record.
        if (hasRecord(c, null)) {
            // Record type is TextRecord; a null prefix makes fillRecord read unprefixed column
            // names.
            TextRecord rec = new TextRecord();
            this.fillRecord(rec, c, null);
            return rec;
        }
        return null;
    }

    @Override
    public final SyncRecord createRecord(Cursor c, String pre) {
        // Prefixed variant of createRecord.
        if (!hasRecord(c, pre)) return null;
        // pre reaches both hasRecord and fillRecord, so the check and the read use the same
        // prefixed columns; rejected rows give null.
        TextRecord rec = new TextRecord();
        this.fillRecord(rec, c, pre);
        return rec;
    }


}
