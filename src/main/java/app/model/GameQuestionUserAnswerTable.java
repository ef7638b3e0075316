/*
 * Describes the local game_question_user_answer table and turns cursor rows into Answer records.
 * defineFields registers fourteen columns through addField. It then points the base class's
 * version, timestamp, deleted and state slots at the fechaalta, fechamod, fechabaja and status
 * keys. defineRelations links rows to a game question and to a user through the keys held in
 * gameQuestionId and userId, so it relies on defineFields having run first. Both createRecord
 * overloads return null when hasRecord finds no row, and otherwise return a filled Answer.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema for "game_question_user_answer" with read-write sync. No sinceVersion is set here.
 */
public abstract class GameQuestionUserAnswerTable extends BaseTable {
    public FieldKey gameQuestionId;
    public FieldKey userId;
    public FieldKey responseTime;
    public FieldKey result;

    /** The score of an assessment answer; kept with the answer's values, not stored in a column. */
    public FieldKey score;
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
    public final SyncRecord createRecord(Cursor argument) {
        // Behaves like the prefixed overload called with a null prefix.
        Answer answer = null;
        if (hasRecord(argument, null)) {
            answer = new Answer();
            fillRecord(answer, argument, null);
        }
        return answer;
    }

    @Override
    public final SyncRecord createRecord(Cursor argument, String prefix) {
        Answer answer = null;
        if(hasRecord(argument, prefix)) {
            answer = new Answer();
            fillRecord(answer, argument, prefix);
        }

        return answer;
    }

    @Override // app.sync.BaseTable
    public final void defineFields() {
        FieldKey fieldKey = new FieldKey();
        fieldKey.name = "id";
        // id is the only key here whose name and column name differ: it is stored in column oid as
        // the primary key, not nullable and generated.
        fieldKey.columnName = "oid";
        fieldKey.type = 3;
        fieldKey.storageType = 1;
        fieldKey.primaryKey = true;
        fieldKey.nullable = false;
        fieldKey.generated = true;
        addField(fieldKey);
        FieldKey fieldKey2 = new FieldKey();
        // The key is stored in its field before its properties are set. Because it is the same
        // object, the later assignments still reach both the field and the registered key.
        this.gameQuestionId = fieldKey2;
        fieldKey2.name = "game_question_id";
        fieldKey2.columnName = "game_question_id";
        fieldKey2.type = 3;
        fieldKey2.storageType = 1;
        fieldKey2.primaryKey = false;
        fieldKey2.nullable = true;
        fieldKey2.generated = false;
        addField(fieldKey2);
        FieldKey fieldKey3 = new FieldKey();
        this.userId = fieldKey3;
        fieldKey3.name = "user_id";
        fieldKey3.columnName = "user_id";
        fieldKey3.type = 3;
        fieldKey3.storageType = 1;
        fieldKey3.primaryKey = false;
        fieldKey3.nullable = true;
        fieldKey3.generated = false;
        addField(fieldKey3);
        // date is registered without a field reference, so this class exposes no key for it.
        FieldKey fieldKey4 = new FieldKey();
        fieldKey4.name = "date";
        fieldKey4.columnName = "date";
        fieldKey4.type = 17;
        fieldKey4.storageType = 1;
        fieldKey4.primaryKey = false;
        fieldKey4.nullable = true;
        fieldKey4.generated = false;
        addField(fieldKey4);
        FieldKey fieldKey5 = new FieldKey();
        this.responseTime = fieldKey5;
        fieldKey5.name = "response_time";
        fieldKey5.columnName = "response_time";
        fieldKey5.type = 1;
        fieldKey5.storageType = 1;
        fieldKey5.primaryKey = false;
        fieldKey5.nullable = true;
        fieldKey5.generated = false;
        addField(fieldKey5);
        FieldKey fieldKey6 = new FieldKey();
        // The result key maps to the answer_type_id column.
        this.result = fieldKey6;
        fieldKey6.name = "answer_type_id";
        fieldKey6.columnName = "answer_type_id";
        fieldKey6.type = 1;
        fieldKey6.storageType = 1;
        fieldKey6.primaryKey = false;
        fieldKey6.nullable = true;
        fieldKey6.generated = false;
        addField(fieldKey6);
        FieldKey fieldKey7 = new FieldKey();
        this.status = fieldKey7;
        fieldKey7.name = "status";
        fieldKey7.columnName = "status";
        fieldKey7.type = 25;
        fieldKey7.storageType = 6;
        fieldKey7.primaryKey = false;
        fieldKey7.nullable = true;
        fieldKey7.generated = false;
        addField(fieldKey7);
        FieldKey fieldKey8 = new FieldKey();
        // useralta, usermod and userbaja are registered without field references, so this class
        // exposes no key for them.
        fieldKey8.name = "useralta";
        fieldKey8.columnName = "useralta";
        fieldKey8.type = 3;
        fieldKey8.storageType = 1;
        fieldKey8.primaryKey = false;
        fieldKey8.nullable = true;
        fieldKey8.generated = false;
        addField(fieldKey8);
        FieldKey fieldKey9 = new FieldKey();
        fieldKey9.name = "usermod";
        fieldKey9.columnName = "usermod";
        fieldKey9.type = 3;
        fieldKey9.storageType = 1;
        fieldKey9.primaryKey = false;
        fieldKey9.nullable = true;
        fieldKey9.generated = false;
        addField(fieldKey9);
        FieldKey fieldKey10 = new FieldKey();
        fieldKey10.name = "userbaja";
        fieldKey10.columnName = "userbaja";
        fieldKey10.type = 3;
        fieldKey10.storageType = 1;
        fieldKey10.primaryKey = false;
        fieldKey10.nullable = true;
        fieldKey10.generated = false;
        addField(fieldKey10);
        FieldKey fieldKey11 = new FieldKey();
        this.createdDate = fieldKey11;
        fieldKey11.name = "fechaalta";
        fieldKey11.columnName = "fechaalta";
        fieldKey11.type = 1;
        fieldKey11.storageType = 1;
        fieldKey11.primaryKey = false;
        fieldKey11.nullable = true;
        fieldKey11.generated = false;
        addField(fieldKey11);
        FieldKey fieldKey12 = new FieldKey();
        this.modifiedDate = fieldKey12;
        fieldKey12.name = "fechamod";
        fieldKey12.columnName = "fechamod";
        fieldKey12.type = 1;
        fieldKey12.storageType = 1;
        fieldKey12.primaryKey = false;
        fieldKey12.nullable = true;
        fieldKey12.generated = false;
        addField(fieldKey12);
        FieldKey fieldKey13 = new FieldKey();
        this.deletedDate = fieldKey13;
        fieldKey13.name = "fechabaja";
        fieldKey13.columnName = "fechabaja";
        fieldKey13.type = 1;
        fieldKey13.storageType = 1;
        fieldKey13.primaryKey = false;
        fieldKey13.nullable = true;
        fieldKey13.generated = false;
        addField(fieldKey13);
        FieldKey fieldKey14 = new FieldKey();
        // sin_version is registered but not kept in a field; the version slot below uses fechaalta
        // instead.
        fieldKey14.name = "sin_version";
        fieldKey14.columnName = "sin_version";
        fieldKey14.type = 1;
        fieldKey14.storageType = 1;
        fieldKey14.primaryKey = false;
        fieldKey14.nullable = true;
        fieldKey14.generated = false;
        addField(fieldKey14);
        // These slots share the key objects set above. They must come after those assignments, or
        // the base class would get null keys.
        this.versionField = this.createdDate;
        this.timestampField = this.modifiedDate;
        this.deletedField = this.deletedDate;
        this.stateField = this.status;

        // score is built after every addField call and is never passed to addField; only its name
        // is set.
        score = new FieldKey();
        score.name = "score";
    }

    @Override // app.sync.BaseTable
    public final void defineRelations() {
        // The gameQuestion relation targets AnswerSchema with GameSyncType as owner.
        Relation relation = new Relation();
        this.gameQuestionLink = relation;
        relation.relatedTable = AnswerSchema.instance;
        relation.ownerTable = GameSyncType.instance;
        relation.name = "gameQuestion";
        relation.inverseName = "gameQuestion";
        // Both relations use kind 1 and map a local column on this table to the id field of the
        // parent table.
        relation.kind = 1;
        Relation relation2 = this.gameQuestionLink;
        // this.database must already be set and must be an AppDatabase, or this cast fails.
        AppDatabase databaseInstance = (AppDatabase) this.database;
        relation2.addRemoteKey(databaseInstance.gameQuestionTable.idField);
        // gameQuestionId is null unless defineFields ran before this method.
        this.gameQuestionLink.addLocalKey(this.gameQuestionId);
        addRelation(this.gameQuestionLink);
        Relation relation3 = new Relation();
        this.userLink = relation3;
        // The user relation uses the same related table as gameQuestion, but ForeignKeyAction as
        // owner.
        relation3.relatedTable = AnswerSchema.instance;
        relation3.ownerTable = ForeignKeyAction.instance;
        relation3.name = "user";
        relation3.inverseName = "user";
        relation3.kind = 1;
        Relation relation4 = this.userLink;
        AppDatabase appDatabase = (AppDatabase) this.database;
        // The user table's id column is the remote key, and userId below is the local key.
        relation4.addRemoteKey(appDatabase.userTable.idColumn);
        this.userLink.addLocalKey(this.userId);
        addRelation(this.userLink);
    }
}
