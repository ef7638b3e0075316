/*
 * Describes the game table for sync. The constructor sets the table name and read-write mode, and
 * defineFields declares every column in order and chooses which keys carry version, timestamp,
 * deletion and state. defineRelations links games to question, category and user-game rows, and to
 * the user table twice. The createRecord overloads turn a cursor row into a Challenge when one is
 * present. defineRelations reads child columns of other tables through the database cast to
 * AppDatabase, and uses the gameId, userId and opponentId keys that defineFields assigns.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;
import app.util.ColumnBuilder;

public abstract class GameTable extends BaseTable
{
    /**
     * Primary key stored in column "oid". It is the parent field of the gameQuestions,
     * gameQuestionCategories and userGames relations.
     */
    public FieldKey gameId;
    /**
     * Child field of the user relation.
     */
    public FieldKey userId;
    /**
     * Child field of the opponent relation.
     */
    public FieldKey opponentId;
    public FieldKey gameResult;
    public FieldKey creatorId;
    public FieldKey startDate;
    public FieldKey betStars;
    public FieldKey betPoints;
    public FieldKey betPointsResult;
    public FieldKey checkedResume;
    /**
     * Also installed as the table's stateField.
     */
    public FieldKey status;
    /**
     * Column "fechaalta", installed as versionField. It is declared with type 1, like the point
     * and bet columns, not with type 17 as used by start_date and end_date.
     */
    public FieldKey creationDate;
    /**
     * Column "fechamod", installed as timestampField.
     */
    public FieldKey modificationDate;
    /**
     * Column "fechabaja", installed as deletedField.
     */
    public FieldKey deletionDate;
    public Relation userRelation;
    public Relation opponentRelation;
    public Relation gameQuestionsRelation;
    public Relation gameQuestionCategoriesRelation;
    public Relation userGamesRelation;

    /**
     * Sets only the table name and sync mode. Fields and relations are not built here but in
     * defineFields and defineRelations.
     */
    public GameTable()
    {
        tableName = "game";



        syncMode = SyncMode.TableSyncModeReadWrite;



    }

    /**
     * Returns null when hasRecord finds no row for this table in the cursor. Otherwise it returns
     * a new Challenge filled with no alias.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor)
    {
        Challenge record = null;
        if (this.hasRecord(cursor, null)) {
            record = new Challenge();
            this.fillRecord(record, cursor, null);
        }
        return record;
    }

    /**
     * Same as the one-argument form, but it passes alias to hasRecord and fillRecord so columns
     * are looked up under it; the other form passes null.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor, String alias)
    {
        SyncRecord record;
        if (!this.hasRecord(cursor, alias)) {
            record = null;
        } else {
            record = new Challenge();
            this.fillRecord(record, cursor, alias);
        }
        return record;
    }

    /**
     * Keys are set up one after another, and each one is handed to the next addAndCreate call only
     * after all its properties are set. The last key, sin_version, has no following addAndCreate
     * call, so it is added with addField. The key order here is the order of registration.
     */
    @Override
    public final void defineFields()
    {
        // The id key is the only column that is a primary key, non-nullable and generated. Every
        // later column is nullable and not generated.
        FieldKey idKey = new FieldKey();
        this.gameId = idKey;
        idKey.name = "id";
        idKey.columnName = "oid";
        idKey.type = 3;
        idKey.storageType = 1;
        idKey.primaryKey = true;
        idKey.nullable = false;
        idKey.generated = true;
        // registers the configured field on this table and hands back a fresh one
        FieldKey userIdKey = ColumnBuilder.addAndCreate(this, idKey);
        this.userId = userIdKey;
        userIdKey.name = "user_id";
        userIdKey.columnName = "user_id";
        userIdKey.type = 3;
        userIdKey.storageType = 1;
        userIdKey.primaryKey = false;
        userIdKey.nullable = true;
        userIdKey.generated = false;
        FieldKey opponentIdKey = ColumnBuilder.addAndCreate(this, userIdKey);
        this.opponentId = opponentIdKey;
        opponentIdKey.name = "opponent_id";
        opponentIdKey.columnName = "opponent_id";
        opponentIdKey.type = 3;
        opponentIdKey.storageType = 1;
        opponentIdKey.primaryKey = false;
        opponentIdKey.nullable = true;
        opponentIdKey.generated = false;
        FieldKey gameResultKey = ColumnBuilder.addAndCreate(this, opponentIdKey);
        this.gameResult = gameResultKey;
        gameResultKey.name = "game_result";
        gameResultKey.columnName = "game_result";
        gameResultKey.type = 1;
        gameResultKey.storageType = 1;
        gameResultKey.primaryKey = false;
        gameResultKey.nullable = true;
        gameResultKey.generated = false;
        FieldKey creatorIdKey = ColumnBuilder.addAndCreate(this, gameResultKey);
        this.creatorId = creatorIdKey;
        creatorIdKey.name = "creator_id";
        creatorIdKey.columnName = "creator_id";
        creatorIdKey.type = 2;
        creatorIdKey.storageType = 1;
        creatorIdKey.primaryKey = false;
        creatorIdKey.nullable = true;
        creatorIdKey.generated = false;
        // Not kept in a field of this class, like opponent_points, end_date, num_questions,
        // is_accepted, useralta, usermod, userbaja and sin_version. These keys are only
        // registered.
        FieldKey userPointsKey = ColumnBuilder.addAndCreate(this, creatorIdKey);
        userPointsKey.name = "user_points";
        userPointsKey.columnName = "user_points";
        userPointsKey.type = 1;
        userPointsKey.storageType = 1;
        userPointsKey.primaryKey = false;
        userPointsKey.nullable = true;
        userPointsKey.generated = false;
        FieldKey opponentPointsKey = ColumnBuilder.addAndCreate(this, userPointsKey);
        opponentPointsKey.name = "opponent_points";
        opponentPointsKey.columnName = "opponent_points";
        opponentPointsKey.type = 1;
        opponentPointsKey.storageType = 1;
        opponentPointsKey.primaryKey = false;
        opponentPointsKey.nullable = true;
        opponentPointsKey.generated = false;
        FieldKey startDateKey = ColumnBuilder.addAndCreate(this, opponentPointsKey);
        this.startDate = startDateKey;
        startDateKey.name = "start_date";
        startDateKey.columnName = "start_date";
        // start_date and end_date are the two columns declared with type 17.
        startDateKey.type = 17;
        startDateKey.storageType = 1;
        startDateKey.primaryKey = false;
        startDateKey.nullable = true;
        startDateKey.generated = false;
        FieldKey endDateKey = ColumnBuilder.addAndCreate(this, startDateKey);
        endDateKey.name = "end_date";
        endDateKey.columnName = "end_date";
        endDateKey.type = 17;
        endDateKey.storageType = 1;
        endDateKey.primaryKey = false;
        endDateKey.nullable = true;
        endDateKey.generated = false;
        FieldKey numQuestionsKey = ColumnBuilder.addAndCreate(this, endDateKey);
        numQuestionsKey.name = "num_questions";
        numQuestionsKey.columnName = "num_questions";
        numQuestionsKey.type = 1;
        numQuestionsKey.storageType = 1;
        numQuestionsKey.primaryKey = false;
        numQuestionsKey.nullable = true;
        numQuestionsKey.generated = false;
        FieldKey betStarsKey = ColumnBuilder.addAndCreate(this, numQuestionsKey);
        this.betStars = betStarsKey;
        betStarsKey.name = "bet_stars";
        betStarsKey.columnName = "bet_stars";
        betStarsKey.type = 1;
        betStarsKey.storageType = 1;
        betStarsKey.primaryKey = false;
        betStarsKey.nullable = true;
        betStarsKey.generated = false;
        FieldKey betPointsKey = ColumnBuilder.addAndCreate(this, betStarsKey);
        this.betPoints = betPointsKey;
        betPointsKey.name = "bet_points";
        betPointsKey.columnName = "bet_points";
        betPointsKey.type = 1;
        betPointsKey.storageType = 1;
        betPointsKey.primaryKey = false;
        betPointsKey.nullable = true;
        betPointsKey.generated = false;
        FieldKey betPointsResultKey = ColumnBuilder.addAndCreate(this, betPointsKey);
        this.betPointsResult = betPointsResultKey;
        betPointsResultKey.name = "bet_points_result";
        betPointsResultKey.columnName = "bet_points_result";
        betPointsResultKey.type = 1;
        betPointsResultKey.storageType = 1;
        betPointsResultKey.primaryKey = false;
        betPointsResultKey.nullable = true;
        betPointsResultKey.generated = false;
        FieldKey isAcceptedKey = ColumnBuilder.addAndCreate(this, betPointsResultKey);
        isAcceptedKey.name = "is_accepted";
        isAcceptedKey.columnName = "is_accepted";
        // is_accepted and checked_resume share type 24 with storage type 2.
        isAcceptedKey.type = 24;
        isAcceptedKey.storageType = 2;
        isAcceptedKey.primaryKey = false;
        isAcceptedKey.nullable = true;
        isAcceptedKey.generated = false;
        FieldKey checkedResumeKey = ColumnBuilder.addAndCreate(this, isAcceptedKey);
        this.checkedResume = checkedResumeKey;
        checkedResumeKey.name = "checked_resume";
        checkedResumeKey.columnName = "checked_resume";
        checkedResumeKey.type = 24;
        checkedResumeKey.storageType = 2;
        checkedResumeKey.primaryKey = false;
        checkedResumeKey.nullable = true;
        checkedResumeKey.generated = false;
        FieldKey statusKey = ColumnBuilder.addAndCreate(this, checkedResumeKey);
        this.status = statusKey;
        statusKey.name = "status";
        statusKey.columnName = "status";
        // Status uses type 25 with storage type 6. It is handed to stateField at the end of this
        // method.
        statusKey.type = 25;
        statusKey.storageType = 6;
        statusKey.primaryKey = false;
        statusKey.nullable = true;
        statusKey.generated = false;
        FieldKey createdByKey = ColumnBuilder.addAndCreate(this, statusKey);
        // useralta, usermod and userbaja use type 3 with storage type 1, like the id and user
        // columns.
        createdByKey.name = "useralta";
        createdByKey.columnName = "useralta";
        createdByKey.type = 3;
        createdByKey.storageType = 1;
        createdByKey.primaryKey = false;
        createdByKey.nullable = true;
        createdByKey.generated = false;
        FieldKey modifiedByKey = ColumnBuilder.addAndCreate(this, createdByKey);
        modifiedByKey.name = "usermod";
        modifiedByKey.columnName = "usermod";
        modifiedByKey.type = 3;
        modifiedByKey.storageType = 1;
        modifiedByKey.primaryKey = false;
        modifiedByKey.nullable = true;
        modifiedByKey.generated = false;
        FieldKey deletedByKey = ColumnBuilder.addAndCreate(this, modifiedByKey);
        deletedByKey.name = "userbaja";
        deletedByKey.columnName = "userbaja";
        deletedByKey.type = 3;
        deletedByKey.storageType = 1;
        deletedByKey.primaryKey = false;
        deletedByKey.nullable = true;
        deletedByKey.generated = false;
        FieldKey creationDateKey = ColumnBuilder.addAndCreate(this, deletedByKey);
        this.creationDate = creationDateKey;
        creationDateKey.name = "fechaalta";
        creationDateKey.columnName = "fechaalta";
        creationDateKey.type = 1;
        creationDateKey.storageType = 1;
        creationDateKey.primaryKey = false;
        creationDateKey.nullable = true;
        creationDateKey.generated = false;
        FieldKey modificationDateKey = ColumnBuilder.addAndCreate(this, creationDateKey);
        this.modificationDate = modificationDateKey;
        modificationDateKey.name = "fechamod";
        modificationDateKey.columnName = "fechamod";
        modificationDateKey.type = 1;
        modificationDateKey.storageType = 1;
        modificationDateKey.primaryKey = false;
        modificationDateKey.nullable = true;
        modificationDateKey.generated = false;
        FieldKey deletionDateKey = ColumnBuilder.addAndCreate(this, modificationDateKey);
        this.deletionDate = deletionDateKey;
        deletionDateKey.name = "fechabaja";
        deletionDateKey.columnName = "fechabaja";
        deletionDateKey.type = 1;
        deletionDateKey.storageType = 1;
        deletionDateKey.primaryKey = false;
        deletionDateKey.nullable = true;
        deletionDateKey.generated = false;
        FieldKey syncVersionKey = ColumnBuilder.addAndCreate(this, deletionDateKey);
        syncVersionKey.name = "sin_version";
        syncVersionKey.columnName = "sin_version";
        syncVersionKey.type = 1;
        syncVersionKey.storageType = 1;
        syncVersionKey.primaryKey = false;
        syncVersionKey.nullable = true;
        syncVersionKey.generated = false;
        // The only field added through addField here. Every earlier key was registered by an
        // addAndCreate call.
        this.addField(syncVersionKey);
        // These assignments copy references to keys created above, so they must stay after those
        // keys are assigned or they would copy null.
        this.versionField = this.creationDate;
        this.timestampField = this.modificationDate;
        this.deletedField = this.deletionDate;
        this.stateField = this.status;
        return;
    }

    /**
     * Builds five relations and registers each one with addRelation. The three with kind 2 use
     * gameId as parent. The two with kind 1 use a remote key on the user table's idColumn and a
     * child field on this table.
     */
    @Override
    public final void defineRelations()
    {
        Relation questionsRelation = new Relation();
        this.gameQuestionsRelation = questionsRelation;
        // relatedTable is GameSyncType.instance and ownerTable is GameSchema.instance.
        questionsRelation.relatedTable = GameSyncType.instance;
        questionsRelation.ownerTable = GameSchema.instance;
        questionsRelation.name = "gameQuestions";
        questionsRelation.inverseName = "game";
        questionsRelation.kind = 2;
        questionsRelation.setParentField(this.gameId);
        // The child column comes from gameQuestionTable, so this.database must be an AppDatabase
        // here or the cast throws ClassCastException.
        this.gameQuestionsRelation.setChildField(((AppDatabase) this.database).gameQuestionTable.gameId);
        this.addRelation(this.gameQuestionsRelation);
        Relation categoriesRelation = new Relation();
        this.gameQuestionCategoriesRelation = categoriesRelation;
        categoriesRelation.relatedTable = GameTable2.instance;
        categoriesRelation.ownerTable = GameSchema.instance;
        categoriesRelation.name = "gameQuestionCategories";
        categoriesRelation.inverseName = "game";
        categoriesRelation.kind = 2;
        categoriesRelation.setParentField(this.gameId);
        // Same shape as gameQuestions, but the child column is gameQuestionCategoryTable.gameId.
        this.gameQuestionCategoriesRelation.setChildField(((AppDatabase) this.database).gameQuestionCategoryTable.gameId);
        this.addRelation(this.gameQuestionCategoriesRelation);
        Relation userGamesRel = new Relation();
        this.userGamesRelation = userGamesRel;
        userGamesRel.relatedTable = ProfileHolder.instance;
        userGamesRel.ownerTable = GameSchema.instance;
        userGamesRel.name = "userGames";
        userGamesRel.inverseName = "game";
        userGamesRel.kind = 2;
        userGamesRel.setParentField(this.gameId);
        // userGames uses addLocalKey with userGameTable.gameIdColumn instead of setChildField,
        // unlike the two relations above.
        this.userGamesRelation.addLocalKey(((AppDatabase) this.database).userGameTable.gameIdColumn);
        this.addRelation(this.userGamesRelation);
        Relation userRel = new Relation();
        this.userRelation = userRel;
        // GameSchema.instance, which the three kind-2 relations use as their ownerTable, is the
        // relatedTable here.
        userRel.relatedTable = GameSchema.instance;
        // The user and opponent relations both point at userTable.idColumn. They are told apart only by
        // their names and by their child fields, userId and opponentId.
        userRel.ownerTable = ForeignKeyAction.instance;
        userRel.name = "user";
        userRel.inverseName = "user";
        userRel.kind = 1;
        userRel.addRemoteKey(((AppDatabase) this.database).userTable.idColumn);
        this.userRelation.setChildField(this.userId);
        this.addRelation(this.userRelation);
        Relation opponentRel = new Relation();
        this.opponentRelation = opponentRel;
        opponentRel.relatedTable = GameSchema.instance;
        opponentRel.ownerTable = ForeignKeyAction.instance;
        opponentRel.name = "opponent";
        opponentRel.inverseName = "opponent";
        // Built like the user relation, with the same remote key and tables.
        opponentRel.kind = 1;
        opponentRel.addRemoteKey(((AppDatabase) this.database).userTable.idColumn);
        this.opponentRelation.setChildField(this.opponentId);
        this.addRelation(this.opponentRelation);
        return;
    }
}
