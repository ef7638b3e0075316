package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for "documentation_own_poll", with table id 27 and read-write sync. Concrete subclasses
 * inherit these column and relation definitions.
 */
public abstract class OwnPollTable extends BaseTable {
    public Relation parentGamesLink;
    public Relation parentDocumentLink;
    public FieldKey id;
    public FieldKey specialView;
    public FieldKey numQuestions;
    public FieldKey numEntries;
    public FieldKey pollMode;
    public FieldKey playLabel;
    public FieldKey gratitudeLabel;
    public FieldKey color;
    public FieldKey darkColor;
    public FieldKey status;
    public FieldKey createdDate;
    public FieldKey modifiedDate;
    public FieldKey deletedDate;

    public OwnPollTable() {
        this.tableId = 27L;
        this.tableName = "documentation_own_poll";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord fromCursor(Cursor argument) {
        OwnPollRecord record = null;
        if (isCursorValid(argument, null)) {
            record = new OwnPollRecord();
            fillFromCursor(record, argument, null);
        }
        return record;
    }

    @Override
    public final SyncRecord cursorWithPrefix(Cursor argument, String prefix) {
        OwnPollRecord record = null;
        if(isCursorValid(argument, prefix)) {
            record = new OwnPollRecord();
            fillFromCursor(record, argument, prefix);
        }

        return record;
    }

    @Override // app.sync.BaseTable
    public final void defineColumns() {
        // The id key is kept in this.id because both relations in defineRelations use it.
        // defineColumns must therefore run first.
        FieldKey fieldKey = new FieldKey();
        this.id = fieldKey;
        fieldKey.name = "id";
        fieldKey.columnName = "oid";
        fieldKey.dataType = 3;
        fieldKey.storageClass = 1;
        fieldKey.primaryKey = true;
        fieldKey.nullable = false;
        fieldKey.indexed = true;
        addColumn(fieldKey);
        FieldKey fieldKey2 = new FieldKey();
        this.specialView = fieldKey2;
        fieldKey2.name = "special_view";
        fieldKey2.columnName = "special_view";
        fieldKey2.dataType = 24;
        fieldKey2.storageClass = 2;
        fieldKey2.primaryKey = false;
        fieldKey2.nullable = true;
        fieldKey2.indexed = false;
        addColumn(fieldKey2);
        FieldKey fieldKey3 = new FieldKey();
        this.numQuestions = fieldKey3;
        fieldKey3.name = "num_questions";
        fieldKey3.columnName = "num_questions";
        fieldKey3.dataType = 1;
        fieldKey3.storageClass = 1;
        fieldKey3.primaryKey = false;
        fieldKey3.nullable = true;
        fieldKey3.indexed = false;
        addColumn(fieldKey3);
        FieldKey fieldKey4 = new FieldKey();
        this.numEntries = fieldKey4;
        fieldKey4.name = "num_entries";
        fieldKey4.columnName = "num_entries";
        fieldKey4.dataType = 1;
        fieldKey4.storageClass = 1;
        fieldKey4.primaryKey = false;
        fieldKey4.nullable = true;
        fieldKey4.indexed = false;
        addColumn(fieldKey4);
        FieldKey fieldKey5 = new FieldKey();
        this.pollMode = fieldKey5;
        fieldKey5.name = "poll_mode";
        fieldKey5.columnName = "poll_mode";
        fieldKey5.dataType = 6;
        fieldKey5.storageClass = 8;
        fieldKey5.primaryKey = false;
        fieldKey5.nullable = true;
        fieldKey5.indexed = false;
        addColumn(fieldKey5);
        FieldKey fieldKey6 = new FieldKey();
        this.playLabel = fieldKey6;
        fieldKey6.name = "play_label";
        fieldKey6.columnName = "play_label";
        fieldKey6.dataType = 6;
        fieldKey6.storageClass = 8;
        fieldKey6.primaryKey = false;
        fieldKey6.nullable = true;
        fieldKey6.indexed = false;
        addColumn(fieldKey6);
        FieldKey fieldKey7 = new FieldKey();
        this.gratitudeLabel = fieldKey7;
        fieldKey7.name = "gratitude_label";
        fieldKey7.columnName = "gratitude_label";
        fieldKey7.dataType = 6;
        fieldKey7.storageClass = 8;
        fieldKey7.primaryKey = false;
        fieldKey7.nullable = true;
        fieldKey7.indexed = false;
        addColumn(fieldKey7);
        FieldKey fieldKey8 = new FieldKey();
        this.color = fieldKey8;
        fieldKey8.name = "color";
        fieldKey8.columnName = "color";
        fieldKey8.dataType = 12;
        fieldKey8.storageClass = 8;
        fieldKey8.primaryKey = false;
        fieldKey8.nullable = true;
        fieldKey8.indexed = false;
        addColumn(fieldKey8);
        FieldKey fieldKey9 = new FieldKey();
        this.darkColor = fieldKey9;
        fieldKey9.name = "dark_color";
        fieldKey9.columnName = "dark_color";
        fieldKey9.dataType = 12;
        fieldKey9.storageClass = 8;
        fieldKey9.primaryKey = false;
        fieldKey9.nullable = true;
        fieldKey9.indexed = false;
        addColumn(fieldKey9);
        FieldKey fieldKey10 = new FieldKey();
        this.status = fieldKey10;
        fieldKey10.name = "status";
        fieldKey10.columnName = "status";
        fieldKey10.dataType = 25;
        fieldKey10.storageClass = 6;
        fieldKey10.primaryKey = false;
        fieldKey10.nullable = true;
        fieldKey10.indexed = false;
        addColumn(fieldKey10);
        // useralta, usermod, userbaja and sin_version are registered, but no field on this class
        // keeps a reference to them.
        FieldKey fieldKey11 = new FieldKey();
        fieldKey11.name = "useralta";
        fieldKey11.columnName = "useralta";
        fieldKey11.dataType = 3;
        fieldKey11.storageClass = 1;
        fieldKey11.primaryKey = false;
        fieldKey11.nullable = true;
        fieldKey11.indexed = false;
        addColumn(fieldKey11);
        FieldKey fieldKey12 = new FieldKey();
        fieldKey12.name = "usermod";
        fieldKey12.columnName = "usermod";
        fieldKey12.dataType = 3;
        fieldKey12.storageClass = 1;
        fieldKey12.primaryKey = false;
        fieldKey12.nullable = true;
        fieldKey12.indexed = false;
        addColumn(fieldKey12);
        FieldKey fieldKey13 = new FieldKey();
        fieldKey13.name = "userbaja";
        fieldKey13.columnName = "userbaja";
        fieldKey13.dataType = 3;
        fieldKey13.storageClass = 1;
        fieldKey13.primaryKey = false;
        fieldKey13.nullable = true;
        fieldKey13.indexed = false;
        addColumn(fieldKey13);
        FieldKey fieldKey14 = new FieldKey();
        this.createdDate = fieldKey14;
        fieldKey14.name = "fechaalta";
        fieldKey14.columnName = "fechaalta";
        fieldKey14.dataType = 1;
        fieldKey14.storageClass = 1;
        fieldKey14.primaryKey = false;
        fieldKey14.nullable = true;
        fieldKey14.indexed = false;
        addColumn(fieldKey14);
        FieldKey fieldKey15 = new FieldKey();
        this.modifiedDate = fieldKey15;
        fieldKey15.name = "fechamod";
        fieldKey15.columnName = "fechamod";
        fieldKey15.dataType = 1;
        fieldKey15.storageClass = 1;
        fieldKey15.primaryKey = false;
        fieldKey15.nullable = true;
        fieldKey15.indexed = false;
        addColumn(fieldKey15);
        FieldKey fieldKey16 = new FieldKey();
        this.deletedDate = fieldKey16;
        fieldKey16.name = "fechabaja";
        fieldKey16.columnName = "fechabaja";
        fieldKey16.dataType = 1;
        fieldKey16.storageClass = 1;
        fieldKey16.primaryKey = false;
        fieldKey16.nullable = true;
        fieldKey16.indexed = false;
        addColumn(fieldKey16);
        FieldKey fieldKey17 = new FieldKey();
        fieldKey17.name = "sin_version";
        fieldKey17.columnName = "sin_version";
        fieldKey17.dataType = 1;
        fieldKey17.storageClass = 1;
        fieldKey17.primaryKey = false;
        fieldKey17.nullable = true;
        fieldKey17.indexed = false;
        addColumn(fieldKey17);
        // Must come after the blocks above, because those blocks are what set createdDate,
        // modifiedDate, deletedDate and status. Moved earlier, these base hooks would receive
        // null.
        this.createdDateField = this.createdDate;
        this.modifiedDateField = this.modifiedDate;
        this.deletedDateField = this.deletedDate;
        this.statusField = this.status;
    }

    @Override // app.sync.BaseTable
    public final void defineRelations() {
        Relation relation = new Relation();
        this.parentGamesLink = relation;
        relation.ownerTable = GameTable.instance;
        relation.targetTable = DocumentRelationTable.instance;
        relation.name = "games";
        relation.key = "document_own_poll_parent";
        relation.type = 2;
        // In "games" (type 2), this table's id is the target field and the games table's
        // parentField is the owner field.
        relation.addTargetField(this.id);
        Relation relation2 = this.parentGamesLink;
        AppDatabase databaseInstance = (AppDatabase) this.database;
        relation2.addOwnerField(databaseInstance.gamesTable.parentField);
        addRelation(this.parentGamesLink);
        Relation relation3 = new Relation();
        this.parentDocumentLink = relation3;
        relation3.ownerTable = DocumentRelationTable.instance;
        relation3.targetTable = ConfigHolder2.instance;
        relation3.name = "document_parent";
        relation3.key = "document_parent";
        // "document_parent" (type 4) reverses the roles: this table's id is the owner field and
        // documentTable.idField is the target.
        relation3.type = 4;
        AppDatabase appDatabase = (AppDatabase) this.database;
        relation3.addTargetField(appDatabase.documentTable.idField);
        this.parentDocumentLink.addOwnerField(this.id);
        addRelation(this.parentDocumentLink);
    }
}
