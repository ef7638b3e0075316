package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for "game_question_user_answer" with read-write sync. No tableId is set here.
 */
public abstract class GameQuestionUserAnswerTable extends BaseTable {
    public FieldKey gameQuestionId;
    public FieldKey userId;
    public FieldKey status;
    public FieldKey createdDate;
    public FieldKey modifiedDate;
    public FieldKey deletedDate;
    public Relation gameQuestionLink;
    public Relation userLink;

    public GameQuestionUserAnswerTable() {
        this.tableName = "game_question_user_answer";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord fromCursor(Cursor argument) {
        GameQuestionUserAnswer answer = null;
        if (isCursorValid(argument, null)) {
            answer = new GameQuestionUserAnswer();
            fillFromCursor(answer, argument, null);
        }
        return answer;
    }

    @Override
    public final SyncRecord cursorWithPrefix(Cursor argument, String prefix) {
        GameQuestionUserAnswer answer = null;
        if(isCursorValid(argument, prefix)) {
            answer = new GameQuestionUserAnswer();
            fillFromCursor(answer, argument, prefix);
        }

        return answer;
    }

    @Override // app.sync.BaseTable
    public final void defineColumns() {
        // The primary key "id", stored in column "oid", is kept in no field. Only gameQuestionId
        // and userId are referenced later, by the relations.
        FieldKey fieldKey = new FieldKey();
        fieldKey.name = "id";
        fieldKey.columnName = "oid";
        fieldKey.dataType = 3;
        fieldKey.storageClass = 1;
        fieldKey.primaryKey = true;
        fieldKey.nullable = false;
        fieldKey.indexed = true;
        addColumn(fieldKey);
        FieldKey fieldKey2 = new FieldKey();
        this.gameQuestionId = fieldKey2;
        fieldKey2.name = "game_question_id";
        fieldKey2.columnName = "game_question_id";
        fieldKey2.dataType = 3;
        fieldKey2.storageClass = 1;
        fieldKey2.primaryKey = false;
        fieldKey2.nullable = true;
        fieldKey2.indexed = false;
        addColumn(fieldKey2);
        FieldKey fieldKey3 = new FieldKey();
        this.userId = fieldKey3;
        fieldKey3.name = "user_id";
        fieldKey3.columnName = "user_id";
        fieldKey3.dataType = 3;
        fieldKey3.storageClass = 1;
        fieldKey3.primaryKey = false;
        fieldKey3.nullable = true;
        fieldKey3.indexed = false;
        addColumn(fieldKey3);
        // date, response_time and answer_type_id are registered without field references, so this
        // class exposes no key for them.
        FieldKey fieldKey4 = new FieldKey();
        fieldKey4.name = "date";
        fieldKey4.columnName = "date";
        fieldKey4.dataType = 17;
        fieldKey4.storageClass = 1;
        fieldKey4.primaryKey = false;
        fieldKey4.nullable = true;
        fieldKey4.indexed = false;
        addColumn(fieldKey4);
        FieldKey fieldKey5 = new FieldKey();
        fieldKey5.name = "response_time";
        fieldKey5.columnName = "response_time";
        fieldKey5.dataType = 1;
        fieldKey5.storageClass = 1;
        fieldKey5.primaryKey = false;
        fieldKey5.nullable = true;
        fieldKey5.indexed = false;
        addColumn(fieldKey5);
        FieldKey fieldKey6 = new FieldKey();
        fieldKey6.name = "answer_type_id";
        fieldKey6.columnName = "answer_type_id";
        fieldKey6.dataType = 1;
        fieldKey6.storageClass = 1;
        fieldKey6.primaryKey = false;
        fieldKey6.nullable = true;
        fieldKey6.indexed = false;
        addColumn(fieldKey6);
        FieldKey fieldKey7 = new FieldKey();
        // status and the fecha* columns are kept because the base-class hooks at the end of this
        // method point at them.
        this.status = fieldKey7;
        fieldKey7.name = "status";
        fieldKey7.columnName = "status";
        fieldKey7.dataType = 25;
        fieldKey7.storageClass = 6;
        fieldKey7.primaryKey = false;
        fieldKey7.nullable = true;
        fieldKey7.indexed = false;
        addColumn(fieldKey7);
        FieldKey fieldKey8 = new FieldKey();
        fieldKey8.name = "useralta";
        fieldKey8.columnName = "useralta";
        fieldKey8.dataType = 3;
        fieldKey8.storageClass = 1;
        fieldKey8.primaryKey = false;
        fieldKey8.nullable = true;
        fieldKey8.indexed = false;
        addColumn(fieldKey8);
        FieldKey fieldKey9 = new FieldKey();
        fieldKey9.name = "usermod";
        fieldKey9.columnName = "usermod";
        fieldKey9.dataType = 3;
        fieldKey9.storageClass = 1;
        fieldKey9.primaryKey = false;
        fieldKey9.nullable = true;
        fieldKey9.indexed = false;
        addColumn(fieldKey9);
        FieldKey fieldKey10 = new FieldKey();
        fieldKey10.name = "userbaja";
        fieldKey10.columnName = "userbaja";
        fieldKey10.dataType = 3;
        fieldKey10.storageClass = 1;
        fieldKey10.primaryKey = false;
        fieldKey10.nullable = true;
        fieldKey10.indexed = false;
        addColumn(fieldKey10);
        FieldKey fieldKey11 = new FieldKey();
        this.createdDate = fieldKey11;
        fieldKey11.name = "fechaalta";
        fieldKey11.columnName = "fechaalta";
        fieldKey11.dataType = 1;
        fieldKey11.storageClass = 1;
        fieldKey11.primaryKey = false;
        fieldKey11.nullable = true;
        fieldKey11.indexed = false;
        addColumn(fieldKey11);
        FieldKey fieldKey12 = new FieldKey();
        this.modifiedDate = fieldKey12;
        fieldKey12.name = "fechamod";
        fieldKey12.columnName = "fechamod";
        fieldKey12.dataType = 1;
        fieldKey12.storageClass = 1;
        fieldKey12.primaryKey = false;
        fieldKey12.nullable = true;
        fieldKey12.indexed = false;
        addColumn(fieldKey12);
        FieldKey fieldKey13 = new FieldKey();
        this.deletedDate = fieldKey13;
        fieldKey13.name = "fechabaja";
        fieldKey13.columnName = "fechabaja";
        fieldKey13.dataType = 1;
        fieldKey13.storageClass = 1;
        fieldKey13.primaryKey = false;
        fieldKey13.nullable = true;
        fieldKey13.indexed = false;
        addColumn(fieldKey13);
        FieldKey fieldKey14 = new FieldKey();
        fieldKey14.name = "sin_version";
        fieldKey14.columnName = "sin_version";
        fieldKey14.dataType = 1;
        fieldKey14.storageClass = 1;
        fieldKey14.primaryKey = false;
        fieldKey14.nullable = true;
        fieldKey14.indexed = false;
        addColumn(fieldKey14);
        // Has to run after the columns above are created. Earlier, these hooks would be copied as
        // null.
        this.createdDateField = this.createdDate;
        this.modifiedDateField = this.modifiedDate;
        this.deletedDateField = this.deletedDate;
        this.statusField = this.status;
    }

    @Override // app.sync.BaseTable
    public final void defineRelations() {
        Relation relation = new Relation();
        this.gameQuestionLink = relation;
        // AnswerSchema.instance and GameSyncType.instance must be constructed before this runs.
        relation.ownerTable = AnswerSchema.instance;
        relation.targetTable = GameSyncType.instance;
        relation.name = "gameQuestion";
        relation.key = "gameQuestion";
        // Both relations use type 1 and map an owner column on this table to the id field of the
        // related table.
        relation.type = 1;
        Relation relation2 = this.gameQuestionLink;
        AppDatabase databaseInstance = (AppDatabase) this.database;
        relation2.addTargetField(databaseInstance.gameQuestionTable.idField);
        this.gameQuestionLink.addOwnerField(this.gameQuestionId);
        addRelation(this.gameQuestionLink);
        Relation relation3 = new Relation();
        this.userLink = relation3;
        relation3.ownerTable = AnswerSchema.instance;
        // ForeignKeyAction.instance must exist at this point as well.
        relation3.targetTable = ForeignKeyAction.instance;
        relation3.name = "user";
        relation3.key = "user";
        relation3.type = 1;
        Relation relation4 = this.userLink;
        AppDatabase appDatabase = (AppDatabase) this.database;
        relation4.addTargetField(appDatabase.userTable.idField);
        this.userLink.addOwnerField(this.userId);
        addRelation(this.userLink);
    }
}
