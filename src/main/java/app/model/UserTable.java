/*
 * Describes the "user" table to the sync layer: the constructor sets its name and read-write sync
 * mode, defineFields builds one FieldKey per column, and defineRelations links those columns to
 * columns of other tables reached through the database object. Every column and relation field
 * starts null and is filled only by these two methods. defineFields must run before
 * defineRelations, which passes idColumn, worldIdColumn and levelIdColumn into relations. Both
 * createRecord overloads turn a cursor row into a UserProfile by calling hasRecord and then
 * fillRecord, and return null when hasRecord rejects the row. Some public fields are second
 * references to the same column objects, and four inherited fields are pointed at the status,
 * fechaalta, fechamod and fechabaja columns.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;
import app.util.ColumnBuilder;

/**
 * Abstract, so only subclasses are instantiated. It declares no abstract methods of its own. All
 * four of its overrides are final, so a subclass can add members but cannot change the columns,
 * the relations or the way a row becomes a record.
 */
@SuppressWarnings({"unused"})
public abstract class UserTable extends BaseTable
{
    /**
    * Initialization of the 'user' table instance.
    */
    public UserTable()
    {
        // tableName and syncMode are inherited fields. They are set here rather than in
        // defineFields, so both hold these values as soon as construction finishes, whatever order
        // the other methods are later called in.
        this.tableName = "user";
        // TableSyncModeReadWrite is the only sync setting this class gives. None of the column
        // blocks below sets a sync mode of its own.
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    // Declared final so subclasses cannot change how a row becomes a UserProfile.
    @Override
    public final SyncRecord createRecord(final Cursor c)
    {
        // record starts null and stays null when hasRecord rejects the row, so callers must check
        // the result before using it.
        UserProfile record = null;
        // The null passed here is the same prefix argument that the two-argument overload
        // forwards. The two overloads share hasRecord and fillRecord and differ only in that
        // value.
        if (this.hasRecord(c, null)) {
            // A new UserProfile is made for each row that passes the check. fillRecord then fills
            // it in place rather than returning a new object.
            record = new UserProfile();
            // fillRecord gets the same null prefix that hasRecord was given. The record is
            // returned only after this call has written into it.
            this.fillRecord(record, c, null);
        }
        // The declared return type is SyncRecord, so callers that need UserProfile members must
        // cast the result.
        return record;
    }

    // Declared final for the same reason as createRecord.
    @Override
    public final SyncRecord createRecord(final Cursor c, final String prefix)
    {
        // This is the prefixed form of createRecord. createRecord behaves like this method with a null
        // prefix, and both return null when there is no record.
        UserProfile record;
        // prefix goes unchanged to hasRecord and then to fillRecord, so for any row the check and
        // the copy see the same prefix.
        if (!this.hasRecord(c, prefix)) {
            record = null;
        } else {
            // This branch runs only after hasRecord succeeded. A cursor that fails the check never
            // reaches fillRecord.
            record = new UserProfile();
            this.fillRecord(record, c, prefix);
        }
        // record is definitely assigned in both branches, so this overload needs no initial null,
        // unlike the unprefixed one.
        return record;
    }



    // Built first with new rather than through ColumnBuilder. It is the only column marked primary
    // key, non-null and generated. Its name "id" differs from its column name "oid"; every other
    // column uses one string for both. Nine relations use it as their parent field, and
    // chatroom_parent uses it as its child.
    public FieldKey idColumn;

    // Child side of the world relation, and the object that worldIdKey refers to. It is a separate
    // column from userWorldIdColumn, which is the one that userPointer refers to.
    public FieldKey worldIdColumn;

    public FieldKey usernameColumn;

    public FieldKey facebookIdColumn;

    public FieldKey googleIdColumn;

    public FieldKey linkedinIdColumn;

    // Also reachable as password once defineFields has run. Both names then hold the same FieldKey
    // object.
    public FieldKey passwordColumn;

    public FieldKey facebookPasswordColumn;

    public FieldKey googlePasswordColumn;

    public FieldKey linkedinPasswordColumn;

    public FieldKey nameColumn;

    public FieldKey lastNameColumn;

    public FieldKey emailColumn;

    public FieldKey phoneColumn;

    public FieldKey roleColumn;

    public FieldKey iconColumn;

    // The only column not built by new or by addAndCreate. It comes from localCopyField given
    // iconColumn, and birthdateColumn's block continues the chain from it.
    public FieldKey iconLocalPathColumn;

    public FieldKey birthdateColumn;

    // Child side of the level relation, whose parent is the level table's idColumn.
    public FieldKey levelIdColumn;

    public FieldKey pointsColumn;

    public FieldKey rankColumn;

    // Aliased as userPointer. Despite the world in its name, it is not the column the world
    // relation uses.
    public FieldKey userWorldIdColumn;

    public FieldKey totalTimeColumn;

    public FieldKey numGamesColumn;

    public FieldKey numCorrectAnswersColumn;

    public FieldKey numInvalidAnswersColumn;

    public FieldKey numChallengesWonColumn;

    public FieldKey numChallengesEvenColumn;

    public FieldKey numChallengesLostColumn;

    public FieldKey totalQuestionPointsColumn;

    public FieldKey totalQuestionsAddedColumn;

    public FieldKey totalQuestionReviewsColumn;

    // Aliased as passwordChangeRequired.
    public FieldKey forcePasswordChangeColumn;

    // Aliased as notificationEnabled.
    public FieldKey emailNotificationsColumn;

    public FieldKey loginUsernameColumn;

    public FieldKey worldCompletedColumn;

    public FieldKey completedPercentageColumn;

    // Aliased as language, a public field that shares its name with this column's name string.
    public FieldKey languageColumn;

    public FieldKey acceptedVersionPrivacyPolicyColumn;

    public FieldKey acceptedVersionUsePolicyColumn;

    public FieldKey isValidEmailColumn;

    public FieldKey isChatAssistantColumn;

    public FieldKey followingColumn;

    public FieldKey connectedColumn;

    public FieldKey followersColumn;

    public FieldKey numChallengesPendingColumn;

    // Also stored in the inherited stateField at the end of defineFields.
    public FieldKey statusColumn;

    public FieldKey userAltaColumn;

    public FieldKey userModColumn;

    public FieldKey userBajaColumn;

    // Stored in the inherited versionField.
    public FieldKey fechaAltaColumn;

    // Stored in the inherited timestampField.
    public FieldKey fechaModColumn;

    // Stored in the inherited deletedField.
    public FieldKey fechaBajaColumn;

    // Last link of the column chain, and one of only two columns that defineFields passes to
    // addField explicitly.
    public FieldKey sinVersionColumn;

    /** Other names of columns above, as the profile, password, header and chat screens read them. */
    public FieldKey pointsKey, rankKey, worldIdKey, userPointer, password, passwordChangeRequired,
            notificationEnabled, language;


    // Must run before defineRelations and before any column or alias field is read, since every
    // FieldKey field is null until this method assigns it. After the first column, each FieldKey
    // comes from a call that is handed the column built just before it. Moving, inserting or
    // removing a block therefore changes what its neighbours receive. Each block sets the same
    // properties: the early blocks write fields directly, and the later ones call setters.
    @Override
    public final void defineFields()
    {
        // idColumn heads the chain and is the only column made with new. The next call receives it
        // as its predecessor.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        // This is the one block where columnName differs from name. In every other block the two
        // strings match, for example world_id and world_id.
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        // primaryKey true, nullable false and generated true appear together only here. Every
        // later block sets primaryKey false and nullable true.
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;

        // From here on, each column comes from ColumnBuilder.addAndCreate, given this table and
        // the previous column. The result is stored into its field before any of its properties
        // are set.
        this.worldIdColumn = ColumnBuilder.addAndCreate(this, this.idColumn);
        this.worldIdColumn.name = "world_id";
        this.worldIdColumn.columnName = "world_id";
        this.worldIdColumn.type = 3;
        this.worldIdColumn.storageType = 1;
        this.worldIdColumn.primaryKey = false;
        this.worldIdColumn.generated = false;
        this.worldIdColumn.nullable = true;
        this.worldIdColumn.generated = false;

        this.usernameColumn = ColumnBuilder.addAndCreate(this, this.worldIdColumn);
        this.usernameColumn.name = "username";
        this.usernameColumn.columnName = "username";
        this.usernameColumn.type = 6;
        this.usernameColumn.storageType = 8;
        this.usernameColumn.primaryKey = false;
        this.usernameColumn.generated = false;
        this.usernameColumn.nullable = true;
        this.usernameColumn.generated = false;

        this.facebookIdColumn = ColumnBuilder.addAndCreate(this, this.usernameColumn);
        this.facebookIdColumn.name = "facebook_id";
        this.facebookIdColumn.columnName = "facebook_id";
        this.facebookIdColumn.type = 6;
        this.facebookIdColumn.storageType = 8;
        this.facebookIdColumn.primaryKey = false;
        // This block is where the style switches. name, columnName, type, storageType and
        // primaryKey are written as fields, and the rest are set through setters. Every later
        // block uses setters only, with setSqlType in the position where earlier blocks wrote
        // storageType.
        this.facebookIdColumn.setAutoIncrement(false);
        this.facebookIdColumn.setNullable(true);
        this.facebookIdColumn.setAutoIncrement(false);

        this.googleIdColumn = ColumnBuilder.addAndCreate(this, this.facebookIdColumn);
        this.googleIdColumn.setName("google_id");
        this.googleIdColumn.setColumnName("google_id");
        this.googleIdColumn.setType(6);
        this.googleIdColumn.setSqlType(8);
        this.googleIdColumn.setPrimaryKey(false);
        this.googleIdColumn.setAutoIncrement(false);
        this.googleIdColumn.setNullable(true);
        this.googleIdColumn.setAutoIncrement(false);

        this.linkedinIdColumn = ColumnBuilder.addAndCreate(this, this.googleIdColumn);
        // setVersion is called on only some columns, each with its own number: 6 here and on
        // linkedinPasswordColumn, 12 on phone, 3 on role, and 29 on following, connected,
        // followers and num_challenges_pending. The numbers do not rise along the chain; phone has
        // 12 and the next column, role, has 3. A new column's value can't be inferred from its
        // position.
        this.linkedinIdColumn.setVersion(6L);
        this.linkedinIdColumn.setName("linkedin_id");
        this.linkedinIdColumn.setColumnName("linkedin_id");
        this.linkedinIdColumn.setType(6);
        this.linkedinIdColumn.setSqlType(8);
        this.linkedinIdColumn.setPrimaryKey(false);
        this.linkedinIdColumn.setAutoIncrement(false);
        this.linkedinIdColumn.setNullable(true);
        this.linkedinIdColumn.setAutoIncrement(false);

        // The four password-named columns follow in the same order as the four id-named columns
        // above: password first, then the three matching the external id columns.
        this.passwordColumn = ColumnBuilder.addAndCreate(this, this.linkedinIdColumn);
        this.passwordColumn.setName("password");
        this.passwordColumn.setColumnName("password");
        this.passwordColumn.setType(6);
        this.passwordColumn.setSqlType(8);
        this.passwordColumn.setPrimaryKey(false);
        this.passwordColumn.setAutoIncrement(false);
        this.passwordColumn.setNullable(true);
        this.passwordColumn.setAutoIncrement(false);

        this.facebookPasswordColumn = ColumnBuilder.addAndCreate(this, this.passwordColumn);
        this.facebookPasswordColumn.setName("facebook_password");
        this.facebookPasswordColumn.setColumnName("facebook_password");
        this.facebookPasswordColumn.setType(6);
        this.facebookPasswordColumn.setSqlType(8);
        this.facebookPasswordColumn.setPrimaryKey(false);
        this.facebookPasswordColumn.setAutoIncrement(false);
        this.facebookPasswordColumn.setNullable(true);
        this.facebookPasswordColumn.setAutoIncrement(false);

        this.googlePasswordColumn = ColumnBuilder.addAndCreate(this, this.facebookPasswordColumn);
        this.googlePasswordColumn.setName("google_password");
        this.googlePasswordColumn.setColumnName("google_password");
        this.googlePasswordColumn.setType(6);
        this.googlePasswordColumn.setSqlType(8);
        this.googlePasswordColumn.setPrimaryKey(false);
        this.googlePasswordColumn.setAutoIncrement(false);
        this.googlePasswordColumn.setNullable(true);
        this.googlePasswordColumn.setAutoIncrement(false);

        this.linkedinPasswordColumn = ColumnBuilder.addAndCreate(this, this.googlePasswordColumn);
        this.linkedinPasswordColumn.setVersion(6L);
        this.linkedinPasswordColumn.setName("linkedin_password");
        this.linkedinPasswordColumn.setColumnName("linkedin_password");
        this.linkedinPasswordColumn.setType(6);
        this.linkedinPasswordColumn.setSqlType(8);
        this.linkedinPasswordColumn.setPrimaryKey(false);
        this.linkedinPasswordColumn.setAutoIncrement(false);
        this.linkedinPasswordColumn.setNullable(true);
        this.linkedinPasswordColumn.setAutoIncrement(false);

        this.nameColumn = ColumnBuilder.addAndCreate(this, this.linkedinPasswordColumn);
        this.nameColumn.setName("name");
        this.nameColumn.setColumnName("name");
        this.nameColumn.setType(6);
        this.nameColumn.setSqlType(8);
        this.nameColumn.setPrimaryKey(false);
        this.nameColumn.setAutoIncrement(false);
        this.nameColumn.setNullable(true);
        this.nameColumn.setAutoIncrement(false);

        this.lastNameColumn = ColumnBuilder.addAndCreate(this, this.nameColumn);
        this.lastNameColumn.setName("last_name");
        this.lastNameColumn.setColumnName("last_name");
        this.lastNameColumn.setType(6);
        this.lastNameColumn.setSqlType(8);
        this.lastNameColumn.setPrimaryKey(false);
        this.lastNameColumn.setAutoIncrement(false);
        this.lastNameColumn.setNullable(true);
        this.lastNameColumn.setAutoIncrement(false);

        this.emailColumn = ColumnBuilder.addAndCreate(this, this.lastNameColumn);
        this.emailColumn.setName("email");
        this.emailColumn.setColumnName("email");
        this.emailColumn.setType(6);
        this.emailColumn.setSqlType(8);
        this.emailColumn.setPrimaryKey(false);
        this.emailColumn.setAutoIncrement(false);
        this.emailColumn.setNullable(true);
        this.emailColumn.setAutoIncrement(false);

        this.phoneColumn = ColumnBuilder.addAndCreate(this, this.emailColumn);
        this.phoneColumn.setVersion(12L);
        this.phoneColumn.setName("phone");
        this.phoneColumn.setColumnName("phone");
        this.phoneColumn.setType(6);
        this.phoneColumn.setSqlType(8);
        this.phoneColumn.setPrimaryKey(false);
        this.phoneColumn.setAutoIncrement(false);
        this.phoneColumn.setNullable(true);
        this.phoneColumn.setAutoIncrement(false);

        this.roleColumn = ColumnBuilder.addAndCreate(this, this.phoneColumn);
        this.roleColumn.setVersion(3L);
        this.roleColumn.setName("role");
        this.roleColumn.setColumnName("role");
        this.roleColumn.setType(1);
        this.roleColumn.setSqlType(1);
        this.roleColumn.setPrimaryKey(false);
        this.roleColumn.setAutoIncrement(false);
        this.roleColumn.setNullable(true);
        this.roleColumn.setAutoIncrement(false);

        this.iconColumn = ColumnBuilder.addAndCreate(this, this.roleColumn);
        this.iconColumn.setName("icon");
        this.iconColumn.setColumnName("icon");
        this.iconColumn.setType(19);
        this.iconColumn.setSqlType(8);
        this.iconColumn.setPrimaryKey(false);
        this.iconColumn.setAutoIncrement(false);
        this.iconColumn.setNullable(true);
        this.iconColumn.setAutoIncrement(false);
        // iconColumn is handed to addField directly. The only other explicit addField call is for
        // sinVersionColumn at the end. Both calls sit where the following column, if there is one,
        // is not made by addAndCreate.
        this.addField(this.iconColumn);

        // iconLocalPathColumn is derived from iconColumn through localCopyField. Its type is 21,
        // against iconColumn's 19, while both use sql type 8. It calls setAutoIncrement once,
        // unlike its neighbours.
        this.iconLocalPathColumn = androidx.activity.h_2.localCopyField(this.iconColumn);
        this.iconLocalPathColumn.setName("iconLocalPath");
        this.iconLocalPathColumn.setColumnName("iconLocalPath");
        this.iconLocalPathColumn.setType(21);
        this.iconLocalPathColumn.setSqlType(8);
        this.iconLocalPathColumn.setPrimaryKey(false);
        this.iconLocalPathColumn.setAutoIncrement(false);
        this.iconLocalPathColumn.setNullable(true);

        // The addAndCreate chain resumes from iconLocalPathColumn, so that column is
        // birthdateColumn's predecessor even though it was not made by addAndCreate.
        this.birthdateColumn = ColumnBuilder.addAndCreate(this, this.iconLocalPathColumn);
        this.birthdateColumn.setVersion(19L);
        this.birthdateColumn.setName("birthdate");
        this.birthdateColumn.setColumnName("birthdate");
        this.birthdateColumn.setType(2);
        this.birthdateColumn.setSqlType(1);
        this.birthdateColumn.setPrimaryKey(false);
        this.birthdateColumn.setAutoIncrement(false);
        this.birthdateColumn.setNullable(true);
        this.birthdateColumn.setAutoIncrement(false);

        this.levelIdColumn = ColumnBuilder.addAndCreate(this, this.birthdateColumn);
        this.levelIdColumn.setName("level_id");
        this.levelIdColumn.setColumnName("level_id");
        this.levelIdColumn.setType(3);
        this.levelIdColumn.setSqlType(1);
        this.levelIdColumn.setPrimaryKey(false);
        this.levelIdColumn.setAutoIncrement(false);
        this.levelIdColumn.setNullable(true);
        this.levelIdColumn.setAutoIncrement(false);

        this.pointsColumn = ColumnBuilder.addAndCreate(this, this.levelIdColumn);
        this.pointsColumn.setName("points");
        this.pointsColumn.setColumnName("points");
        this.pointsColumn.setType(1);
        this.pointsColumn.setSqlType(1);
        this.pointsColumn.setPrimaryKey(false);
        this.pointsColumn.setAutoIncrement(false);
        this.pointsColumn.setNullable(true);
        this.pointsColumn.setAutoIncrement(false);

        this.rankColumn = ColumnBuilder.addAndCreate(this, this.pointsColumn);
        this.rankColumn.setName("rank");
        this.rankColumn.setColumnName("rank");
        this.rankColumn.setType(1);
        this.rankColumn.setSqlType(1);
        this.rankColumn.setPrimaryKey(false);
        this.rankColumn.setAutoIncrement(false);
        this.rankColumn.setNullable(true);
        this.rankColumn.setAutoIncrement(false);

        this.userWorldIdColumn = ColumnBuilder.addAndCreate(this, this.rankColumn);
        this.userWorldIdColumn.setName("user_world_id");
        this.userWorldIdColumn.setColumnName("user_world_id");
        this.userWorldIdColumn.setType(2);
        this.userWorldIdColumn.setSqlType(1);
        this.userWorldIdColumn.setPrimaryKey(false);
        this.userWorldIdColumn.setAutoIncrement(false);
        this.userWorldIdColumn.setNullable(true);
        this.userWorldIdColumn.setAutoIncrement(false);

        this.totalTimeColumn = ColumnBuilder.addAndCreate(this, this.userWorldIdColumn);
        this.totalTimeColumn.setName("total_time");
        this.totalTimeColumn.setColumnName("total_time");
        this.totalTimeColumn.setType(2);
        this.totalTimeColumn.setSqlType(1);
        this.totalTimeColumn.setPrimaryKey(false);
        this.totalTimeColumn.setAutoIncrement(false);
        this.totalTimeColumn.setNullable(true);
        this.totalTimeColumn.setAutoIncrement(false);

        this.numGamesColumn = ColumnBuilder.addAndCreate(this, this.totalTimeColumn);
        this.numGamesColumn.setName("num_games");
        this.numGamesColumn.setColumnName("num_games");
        this.numGamesColumn.setType(1);
        this.numGamesColumn.setSqlType(1);
        this.numGamesColumn.setPrimaryKey(false);
        this.numGamesColumn.setAutoIncrement(false);
        this.numGamesColumn.setNullable(true);
        this.numGamesColumn.setAutoIncrement(false);

        this.numCorrectAnswersColumn = ColumnBuilder.addAndCreate(this, this.numGamesColumn);
        this.numCorrectAnswersColumn.setName("num_correct_answers");
        this.numCorrectAnswersColumn.setColumnName("num_correct_answers");
        this.numCorrectAnswersColumn.setType(1);
        this.numCorrectAnswersColumn.setSqlType(1);
        this.numCorrectAnswersColumn.setPrimaryKey(false);
        this.numCorrectAnswersColumn.setAutoIncrement(false);
        this.numCorrectAnswersColumn.setNullable(true);
        this.numCorrectAnswersColumn.setAutoIncrement(false);

        this.numInvalidAnswersColumn = ColumnBuilder.addAndCreate(this, this.numCorrectAnswersColumn);
        this.numInvalidAnswersColumn.setName("num_invalid_answers");
        this.numInvalidAnswersColumn.setColumnName("num_invalid_answers");
        this.numInvalidAnswersColumn.setType(1);
        this.numInvalidAnswersColumn.setSqlType(1);
        this.numInvalidAnswersColumn.setPrimaryKey(false);
        this.numInvalidAnswersColumn.setAutoIncrement(false);
        this.numInvalidAnswersColumn.setNullable(true);
        this.numInvalidAnswersColumn.setAutoIncrement(false);

        this.numChallengesWonColumn = ColumnBuilder.addAndCreate(this, this.numInvalidAnswersColumn);
        this.numChallengesWonColumn.setName("num_challenges_won");
        this.numChallengesWonColumn.setColumnName("num_challenges_won");
        this.numChallengesWonColumn.setType(1);
        this.numChallengesWonColumn.setSqlType(1);
        this.numChallengesWonColumn.setPrimaryKey(false);
        this.numChallengesWonColumn.setAutoIncrement(false);
        this.numChallengesWonColumn.setNullable(true);
        this.numChallengesWonColumn.setAutoIncrement(false);

        this.numChallengesEvenColumn = ColumnBuilder.addAndCreate(this, this.numChallengesWonColumn);
        this.numChallengesEvenColumn.setName("num_challenges_even");
        this.numChallengesEvenColumn.setColumnName("num_challenges_even");
        this.numChallengesEvenColumn.setType(1);
        this.numChallengesEvenColumn.setSqlType(1);
        this.numChallengesEvenColumn.setPrimaryKey(false);
        this.numChallengesEvenColumn.setAutoIncrement(false);
        this.numChallengesEvenColumn.setNullable(true);
        this.numChallengesEvenColumn.setAutoIncrement(false);

        this.numChallengesLostColumn = ColumnBuilder.addAndCreate(this, this.numChallengesEvenColumn);
        this.numChallengesLostColumn.setName("num_challenges_lost");
        this.numChallengesLostColumn.setColumnName("num_challenges_lost");
        this.numChallengesLostColumn.setType(1);
        this.numChallengesLostColumn.setSqlType(1);
        this.numChallengesLostColumn.setPrimaryKey(false);
        this.numChallengesLostColumn.setAutoIncrement(false);
        this.numChallengesLostColumn.setNullable(true);
        this.numChallengesLostColumn.setAutoIncrement(false);

        this.totalQuestionPointsColumn = ColumnBuilder.addAndCreate(this, this.numChallengesLostColumn);
        this.totalQuestionPointsColumn.setName("total_question_points");
        this.totalQuestionPointsColumn.setColumnName("total_question_points");
        this.totalQuestionPointsColumn.setType(1);
        this.totalQuestionPointsColumn.setSqlType(1);
        this.totalQuestionPointsColumn.setPrimaryKey(false);
        this.totalQuestionPointsColumn.setAutoIncrement(false);
        this.totalQuestionPointsColumn.setNullable(true);
        this.totalQuestionPointsColumn.setAutoIncrement(false);

        this.totalQuestionsAddedColumn = ColumnBuilder.addAndCreate(this, this.totalQuestionPointsColumn);
        this.totalQuestionsAddedColumn.setName("total_questions_added");
        this.totalQuestionsAddedColumn.setColumnName("total_questions_added");
        this.totalQuestionsAddedColumn.setType(1);
        this.totalQuestionsAddedColumn.setSqlType(1);
        this.totalQuestionsAddedColumn.setPrimaryKey(false);
        this.totalQuestionsAddedColumn.setAutoIncrement(false);
        this.totalQuestionsAddedColumn.setNullable(true);
        this.totalQuestionsAddedColumn.setAutoIncrement(false);

        this.totalQuestionReviewsColumn = ColumnBuilder.addAndCreate(this, this.totalQuestionsAddedColumn);
        this.totalQuestionReviewsColumn.setName("total_question_reviews");
        this.totalQuestionReviewsColumn.setColumnName("total_question_reviews");
        this.totalQuestionReviewsColumn.setType(1);
        this.totalQuestionReviewsColumn.setSqlType(1);
        this.totalQuestionReviewsColumn.setPrimaryKey(false);
        this.totalQuestionReviewsColumn.setAutoIncrement(false);
        this.totalQuestionReviewsColumn.setNullable(true);
        this.totalQuestionReviewsColumn.setAutoIncrement(false);

        this.forcePasswordChangeColumn = ColumnBuilder.addAndCreate(this, this.totalQuestionReviewsColumn);
        this.forcePasswordChangeColumn.setVersion(3L);
        this.forcePasswordChangeColumn.setName("force_password_change");
        this.forcePasswordChangeColumn.setColumnName("force_password_change");
        // The pair of type 24 and sql type 2 is shared by seven columns: force_password_change,
        // email_notifications, world_completed, is_valid_email, is_chat_assistant, following and
        // connected. A new column of the same kind would use the same pair.
        this.forcePasswordChangeColumn.setType(24);
        this.forcePasswordChangeColumn.setSqlType(2);
        this.forcePasswordChangeColumn.setPrimaryKey(false);
        this.forcePasswordChangeColumn.setAutoIncrement(false);
        this.forcePasswordChangeColumn.setNullable(true);
        this.forcePasswordChangeColumn.setAutoIncrement(false);

        this.emailNotificationsColumn = ColumnBuilder.addAndCreate(this, this.forcePasswordChangeColumn);
        this.emailNotificationsColumn.setVersion(3L);
        this.emailNotificationsColumn.setName("email_notifications");
        this.emailNotificationsColumn.setColumnName("email_notifications");
        this.emailNotificationsColumn.setType(24);
        this.emailNotificationsColumn.setSqlType(2);
        this.emailNotificationsColumn.setPrimaryKey(false);
        this.emailNotificationsColumn.setAutoIncrement(false);
        this.emailNotificationsColumn.setNullable(true);
        this.emailNotificationsColumn.setAutoIncrement(false);

        this.loginUsernameColumn = ColumnBuilder.addAndCreate(this, this.emailNotificationsColumn);
        this.loginUsernameColumn.setVersion(13L);
        this.loginUsernameColumn.setName("login_username");
        this.loginUsernameColumn.setColumnName("login_username");
        this.loginUsernameColumn.setType(6);
        this.loginUsernameColumn.setSqlType(8);
        this.loginUsernameColumn.setPrimaryKey(false);
        this.loginUsernameColumn.setAutoIncrement(false);
        this.loginUsernameColumn.setNullable(true);
        this.loginUsernameColumn.setAutoIncrement(false);

        this.worldCompletedColumn = ColumnBuilder.addAndCreate(this, this.loginUsernameColumn);
        this.worldCompletedColumn.setVersion(14L);
        this.worldCompletedColumn.setName("world_completed");
        this.worldCompletedColumn.setColumnName("world_completed");
        this.worldCompletedColumn.setType(24);
        this.worldCompletedColumn.setSqlType(2);
        this.worldCompletedColumn.setPrimaryKey(false);
        this.worldCompletedColumn.setAutoIncrement(false);
        this.worldCompletedColumn.setNullable(true);
        this.worldCompletedColumn.setAutoIncrement(false);

        this.completedPercentageColumn = ColumnBuilder.addAndCreate(this, this.worldCompletedColumn);
        this.completedPercentageColumn.setVersion(14L);
        this.completedPercentageColumn.setName("completed_percentage");
        this.completedPercentageColumn.setColumnName("completed_percentage");
        // Type 4 with sql type 5 appears only on this column.
        this.completedPercentageColumn.setType(4);
        this.completedPercentageColumn.setSqlType(5);
        this.completedPercentageColumn.setPrimaryKey(false);
        this.completedPercentageColumn.setAutoIncrement(false);
        this.completedPercentageColumn.setNullable(true);
        this.completedPercentageColumn.setAutoIncrement(false);

        this.languageColumn = ColumnBuilder.addAndCreate(this, this.completedPercentageColumn);
        this.languageColumn.setVersion(14L);
        this.languageColumn.setName("language");
        this.languageColumn.setColumnName("language");
        this.languageColumn.setType(6);
        this.languageColumn.setSqlType(8);
        this.languageColumn.setPrimaryKey(false);
        this.languageColumn.setAutoIncrement(false);
        this.languageColumn.setNullable(true);
        this.languageColumn.setAutoIncrement(false);

        this.acceptedVersionPrivacyPolicyColumn = ColumnBuilder.addAndCreate(this, this.languageColumn);
        this.acceptedVersionPrivacyPolicyColumn.setVersion(16L);
        this.acceptedVersionPrivacyPolicyColumn.setName("accepted_version_privacy_policy");
        this.acceptedVersionPrivacyPolicyColumn.setColumnName("accepted_version_privacy_policy");
        this.acceptedVersionPrivacyPolicyColumn.setType(1);
        this.acceptedVersionPrivacyPolicyColumn.setSqlType(1);
        this.acceptedVersionPrivacyPolicyColumn.setPrimaryKey(false);
        this.acceptedVersionPrivacyPolicyColumn.setAutoIncrement(false);
        this.acceptedVersionPrivacyPolicyColumn.setNullable(true);
        this.acceptedVersionPrivacyPolicyColumn.setAutoIncrement(false);

        this.acceptedVersionUsePolicyColumn = ColumnBuilder.addAndCreate(this, this.acceptedVersionPrivacyPolicyColumn);
        this.acceptedVersionUsePolicyColumn.setVersion(22L);
        this.acceptedVersionUsePolicyColumn.setName("accepted_version_use_policy");
        this.acceptedVersionUsePolicyColumn.setColumnName("accepted_version_use_policy");
        this.acceptedVersionUsePolicyColumn.setType(1);
        this.acceptedVersionUsePolicyColumn.setSqlType(1);
        this.acceptedVersionUsePolicyColumn.setPrimaryKey(false);
        this.acceptedVersionUsePolicyColumn.setAutoIncrement(false);
        this.acceptedVersionUsePolicyColumn.setNullable(true);
        this.acceptedVersionUsePolicyColumn.setAutoIncrement(false);

        this.isValidEmailColumn = ColumnBuilder.addAndCreate(this, this.acceptedVersionUsePolicyColumn);
        this.isValidEmailColumn.setVersion(18L);
        this.isValidEmailColumn.setName("is_valid_email");
        this.isValidEmailColumn.setColumnName("is_valid_email");
        this.isValidEmailColumn.setType(24);
        this.isValidEmailColumn.setSqlType(2);
        this.isValidEmailColumn.setPrimaryKey(false);
        this.isValidEmailColumn.setAutoIncrement(false);
        this.isValidEmailColumn.setNullable(true);
        this.isValidEmailColumn.setAutoIncrement(false);

        this.isChatAssistantColumn = ColumnBuilder.addAndCreate(this, this.isValidEmailColumn);
        this.isChatAssistantColumn.setVersion(23L);
        this.isChatAssistantColumn.setName("is_chat_assistant");
        this.isChatAssistantColumn.setColumnName("is_chat_assistant");
        this.isChatAssistantColumn.setType(24);
        this.isChatAssistantColumn.setSqlType(2);
        this.isChatAssistantColumn.setPrimaryKey(false);
        this.isChatAssistantColumn.setAutoIncrement(false);
        this.isChatAssistantColumn.setNullable(true);
        this.isChatAssistantColumn.setAutoIncrement(false);

        this.followingColumn = ColumnBuilder.addAndCreate(this, this.isChatAssistantColumn);
        this.followingColumn.setVersion(29L);
        this.followingColumn.setName("following");
        this.followingColumn.setColumnName("following");
        this.followingColumn.setType(24);
        this.followingColumn.setSqlType(2);
        this.followingColumn.setPrimaryKey(false);
        this.followingColumn.setAutoIncrement(false);
        this.followingColumn.setNullable(true);
        this.followingColumn.setAutoIncrement(false);

        this.connectedColumn = ColumnBuilder.addAndCreate(this, this.followingColumn);
        this.connectedColumn.setVersion(29L);
        this.connectedColumn.setName("connected");
        this.connectedColumn.setColumnName("connected");
        this.connectedColumn.setType(24);
        this.connectedColumn.setSqlType(2);
        this.connectedColumn.setPrimaryKey(false);
        this.connectedColumn.setAutoIncrement(false);
        this.connectedColumn.setNullable(true);
        this.connectedColumn.setAutoIncrement(false);

        this.followersColumn = ColumnBuilder.addAndCreate(this, this.connectedColumn);
        this.followersColumn.setVersion(29L);
        this.followersColumn.setName("followers");
        this.followersColumn.setColumnName("followers");
        this.followersColumn.setType(1);
        this.followersColumn.setSqlType(1);
        this.followersColumn.setPrimaryKey(false);
        this.followersColumn.setAutoIncrement(false);
        this.followersColumn.setNullable(true);
        this.followersColumn.setAutoIncrement(false);

        this.numChallengesPendingColumn = ColumnBuilder.addAndCreate(this, this.followersColumn);
        this.numChallengesPendingColumn.setVersion(29L);
        this.numChallengesPendingColumn.setName("num_challenges_pending");
        this.numChallengesPendingColumn.setColumnName("num_challenges_pending");
        this.numChallengesPendingColumn.setType(1);
        this.numChallengesPendingColumn.setSqlType(1);
        this.numChallengesPendingColumn.setPrimaryKey(false);
        this.numChallengesPendingColumn.setAutoIncrement(false);
        this.numChallengesPendingColumn.setNullable(true);
        this.numChallengesPendingColumn.setAutoIncrement(false);

        this.statusColumn = ColumnBuilder.addAndCreate(this, this.numChallengesPendingColumn);
        this.statusColumn.setName("status");
        this.statusColumn.setColumnName("status");
        // Type 25 with sql type 6 appears only on statusColumn, which is also the column that
        // stateField is pointed at below.
        this.statusColumn.setType(25);
        this.statusColumn.setSqlType(6);
        this.statusColumn.setPrimaryKey(false);
        this.statusColumn.setAutoIncrement(false);
        this.statusColumn.setNullable(true);
        this.statusColumn.setAutoIncrement(false);

        this.userAltaColumn = ColumnBuilder.addAndCreate(this, this.statusColumn);
        // useralta, usermod and userbaja use type 3 with sql type 1, the same pair as world_id and
        // level_id.
        this.userAltaColumn.setName("useralta");
        this.userAltaColumn.setColumnName("useralta");
        this.userAltaColumn.setType(3);
        this.userAltaColumn.setSqlType(1);
        this.userAltaColumn.setPrimaryKey(false);
        this.userAltaColumn.setAutoIncrement(false);
        this.userAltaColumn.setNullable(true);
        this.userAltaColumn.setAutoIncrement(false);

        this.userModColumn = ColumnBuilder.addAndCreate(this, this.userAltaColumn);
        this.userModColumn.setName("usermod");
        this.userModColumn.setColumnName("usermod");
        this.userModColumn.setType(3);
        this.userModColumn.setSqlType(1);
        this.userModColumn.setPrimaryKey(false);
        this.userModColumn.setAutoIncrement(false);
        this.userModColumn.setNullable(true);
        this.userModColumn.setAutoIncrement(false);

        this.userBajaColumn = ColumnBuilder.addAndCreate(this, this.userModColumn);
        this.userBajaColumn.setName("userbaja");
        this.userBajaColumn.setColumnName("userbaja");
        this.userBajaColumn.setType(3);
        this.userBajaColumn.setSqlType(1);
        this.userBajaColumn.setPrimaryKey(false);
        this.userBajaColumn.setAutoIncrement(false);
        this.userBajaColumn.setNullable(true);
        this.userBajaColumn.setAutoIncrement(false);

        // fechaalta, fechamod and fechabaja are the three columns that the inherited version,
        // timestamp and deleted fields point at below. All three use type 1 with sql type 1.
        this.fechaAltaColumn = ColumnBuilder.addAndCreate(this, this.userBajaColumn);
        this.fechaAltaColumn.setName("fechaalta");
        this.fechaAltaColumn.setColumnName("fechaalta");
        this.fechaAltaColumn.setType(1);
        this.fechaAltaColumn.setSqlType(1);
        this.fechaAltaColumn.setPrimaryKey(false);
        this.fechaAltaColumn.setAutoIncrement(false);
        this.fechaAltaColumn.setNullable(true);
        this.fechaAltaColumn.setAutoIncrement(false);

        this.fechaModColumn = ColumnBuilder.addAndCreate(this, this.fechaAltaColumn);
        this.fechaModColumn.setName("fechamod");
        this.fechaModColumn.setColumnName("fechamod");
        this.fechaModColumn.setType(1);
        this.fechaModColumn.setSqlType(1);
        this.fechaModColumn.setPrimaryKey(false);
        this.fechaModColumn.setAutoIncrement(false);
        this.fechaModColumn.setNullable(true);
        this.fechaModColumn.setAutoIncrement(false);

        this.fechaBajaColumn = ColumnBuilder.addAndCreate(this, this.fechaModColumn);
        this.fechaBajaColumn.setName("fechabaja");
        this.fechaBajaColumn.setColumnName("fechabaja");
        this.fechaBajaColumn.setType(1);
        this.fechaBajaColumn.setSqlType(1);
        this.fechaBajaColumn.setPrimaryKey(false);
        this.fechaBajaColumn.setAutoIncrement(false);
        this.fechaBajaColumn.setNullable(true);
        this.fechaBajaColumn.setAutoIncrement(false);

        // sin_version is the last column built, and it is not the one that versionField refers to.
        this.sinVersionColumn = ColumnBuilder.addAndCreate(this, this.fechaBajaColumn);
        this.sinVersionColumn.setName("sin_version");
        this.sinVersionColumn.setColumnName("sin_version");
        this.sinVersionColumn.setType(1);
        this.sinVersionColumn.setSqlType(1);
        this.sinVersionColumn.setPrimaryKey(false);
        this.sinVersionColumn.setAutoIncrement(false);
        this.sinVersionColumn.setNullable(true);
        this.sinVersionColumn.setAutoIncrement(false);
        // Any column added after sinVersionColumn would be built from it, and this addField call
        // would then sit on a column that is no longer last.
        this.addField(this.sinVersionColumn);

        // These four inherited fields are set only after the whole chain exists, so each one
        // points at an already configured FieldKey. versionField is fechaAltaColumn, not
        // sinVersionColumn.
        this.versionField = this.fechaAltaColumn;
        this.timestampField = this.fechaModColumn;
        this.deletedField = this.fechaBajaColumn;
        this.stateField = this.statusColumn;

        // These assignments copy references, so pointsKey and pointsColumn are one object: a
        // property set through either name is seen through both. They must follow the column
        // blocks, or they would capture null.
        this.pointsKey = this.pointsColumn;
        this.rankKey = this.rankColumn;
        this.worldIdKey = this.worldIdColumn;
        // userPointer is userWorldIdColumn, not idColumn or worldIdColumn. worldIdKey is the alias
        // that refers to worldIdColumn.
        this.userPointer = this.userWorldIdColumn;
        this.password = this.passwordColumn;
        this.passwordChangeRequired = this.forcePasswordChangeColumn;
        this.notificationEnabled = this.emailNotificationsColumn;
        this.language = this.languageColumn;
    }

    
    // Needs defineFields to have run first, because it passes this table's columns into relations.
    // It also needs this.database to be an AppDatabase whose table fields are already set, since
    // every relation reaches another table through that cast. Any other database type makes the
    // cast throw ClassCastException. Each of the twelve relations is fully configured and passed
    // to addRelation before the next one is built.
    @Override
    public final void defineRelations()
    {
        // The first nine relations share one shape. This table's idColumn is the parent field, and
        // the other table's user column is the child or local key. kind is 2, relatedTable is the
        // other table's instance, and ownerTable is ForeignKeyAction.instance.
        this.makesCommentRelation = new Relation();
        this.makesCommentRelation.relatedTable = WorldRecordTable.instance;
        this.makesCommentRelation.ownerTable = ForeignKeyAction.instance;
        this.makesCommentRelation.name = "makes_comment";
        this.makesCommentRelation.inverseName = "comment_made";
        this.makesCommentRelation.kind = 2;
        this.makesCommentRelation.setParentField(this.idColumn);
        // The comment table's userIdColumn must already be set on the database when this line
        // runs, or setChildField receives null.
        this.makesCommentRelation.setChildField(((AppDatabase)this.database).commentTable.userIdColumn);
        this.addRelation(this.makesCommentRelation);

        this.wildcardsRelation = new Relation();
        this.wildcardsRelation.relatedTable = CurrentMenu.instance;
        this.wildcardsRelation.ownerTable = ForeignKeyAction.instance;
        this.wildcardsRelation.name = "wildcards";
        this.wildcardsRelation.inverseName = "wildcard";
        this.wildcardsRelation.kind = 2;
        this.wildcardsRelation.setParentField(this.idColumn);
        this.wildcardsRelation.setChildField(((AppDatabase)this.database).wildcardTable.userIdColumn);
        this.addRelation(this.wildcardsRelation);

        this.tokensRelation = new Relation();
        this.tokensRelation.relatedTable = ActivityHolder.instance;
        this.tokensRelation.ownerTable = ForeignKeyAction.instance;
        this.tokensRelation.name = "tokens";
        this.tokensRelation.inverseName = "token";
        this.tokensRelation.kind = 2;
        this.tokensRelation.setParentField(this.idColumn);
        // tokens passes the token table's userId to addLocalKey rather than setChildField. games,
        // opponent_games and gameQuestionUserAnswers do the same. The other five kind-2 relations
        // call setChildField with a field named userIdColumn.
        this.tokensRelation.addLocalKey(((AppDatabase)this.database).tokenTable.userId);
        this.addRelation(this.tokensRelation);

        this.gamesRelation = new Relation();
        this.gamesRelation.relatedTable = GameSchema.instance;
        this.gamesRelation.ownerTable = ForeignKeyAction.instance;
        this.gamesRelation.name = "games";
        this.gamesRelation.inverseName = "user";
        this.gamesRelation.kind = 2;
        this.gamesRelation.setParentField(this.idColumn);
        this.gamesRelation.addLocalKey(((AppDatabase)this.database).gameTable.userId);
        this.addRelation(this.gamesRelation);

        // opponent_games uses the same game table and relatedTable as games, but keys on
        // opponentId instead of userId. A user row therefore links to a game either as its user or
        // as its opponent, through two separately named relations whose inverses are "user" and
        // "opponent".
        this.opponentGamesRelation = new Relation();
        this.opponentGamesRelation.relatedTable = GameSchema.instance;
        this.opponentGamesRelation.ownerTable = ForeignKeyAction.instance;
        this.opponentGamesRelation.name = "opponent_games";
        this.opponentGamesRelation.inverseName = "opponent";
        this.opponentGamesRelation.kind = 2;
        this.opponentGamesRelation.setParentField(this.idColumn);
        this.opponentGamesRelation.addLocalKey(((AppDatabase)this.database).gameTable.opponentId);
        this.addRelation(this.opponentGamesRelation);

        this.gameQuestionUserAnswersRelation = new Relation();
        this.gameQuestionUserAnswersRelation.relatedTable = AnswerSchema.instance;
        this.gameQuestionUserAnswersRelation.ownerTable = ForeignKeyAction.instance;
        this.gameQuestionUserAnswersRelation.name = "gameQuestionUserAnswers";
        // The inverse name "user" is shared by games, gameQuestionUserAnswers, userGames,
        // userAchievements and userPoints, each set against a different related table.
        this.gameQuestionUserAnswersRelation.inverseName = "user";
        this.gameQuestionUserAnswersRelation.kind = 2;
        this.gameQuestionUserAnswersRelation.setParentField(this.idColumn);
        this.gameQuestionUserAnswersRelation.addLocalKey(((AppDatabase)this.database).answerTable.userId);
        this.addRelation(this.gameQuestionUserAnswersRelation);

        this.userGamesRelation = new Relation();
        this.userGamesRelation.relatedTable = ProfileHolder.instance;
        this.userGamesRelation.ownerTable = ForeignKeyAction.instance;
        this.userGamesRelation.name = "userGames";
        this.userGamesRelation.inverseName = "user";
        this.userGamesRelation.kind = 2;
        this.userGamesRelation.setParentField(this.idColumn);
        this.userGamesRelation.setChildField(((AppDatabase)this.database).userGameTable.userIdColumn);
        this.addRelation(this.userGamesRelation);

        this.userAchievementsRelation = new Relation();
        this.userAchievementsRelation.relatedTable = UserAchievementTable.instance;
        this.userAchievementsRelation.ownerTable = ForeignKeyAction.instance;
        this.userAchievementsRelation.name = "userAchievements";
        this.userAchievementsRelation.inverseName = "user";
        this.userAchievementsRelation.kind = 2;
        this.userAchievementsRelation.setParentField(this.idColumn);
        this.userAchievementsRelation.setChildField(((AppDatabase)this.database).userAchievementTable.userIdColumn);
        this.addRelation(this.userAchievementsRelation);

        this.userPointsRelation = new Relation();
        this.userPointsRelation.relatedTable = PointsSchema.instance;
        this.userPointsRelation.ownerTable = ForeignKeyAction.instance;
        this.userPointsRelation.name = "userPoints";
        this.userPointsRelation.inverseName = "user";
        this.userPointsRelation.kind = 2;
        this.userPointsRelation.setParentField(this.idColumn);
        this.userPointsRelation.setChildField(((AppDatabase)this.database).userPointsTable.userIdColumn);
        this.addRelation(this.userPointsRelation);

        // world and level reverse the first nine. The other table's idColumn is the parent, this
        // table's column is the child, and kind is 1. relatedTable and ownerTable also swap, so
        // ForeignKeyAction.instance becomes the relatedTable. Each of the three kind-1 relations
        // uses one string for both name and inverseName.
        this.worldRelation = new Relation();
        this.worldRelation.relatedTable = ForeignKeyAction.instance;
        this.worldRelation.ownerTable = SharedRecordC.instance;
        this.worldRelation.name = "world";
        this.worldRelation.inverseName = "world";
        this.worldRelation.kind = 1;
        this.worldRelation.setParentField(((AppDatabase)this.database).worldTable.idColumn);
        // worldIdColumn is the child here, and it is the same object that worldIdKey refers to.
        this.worldRelation.setChildField(this.worldIdColumn);
        this.addRelation(this.worldRelation);

        this.levelRelation = new Relation();
        this.levelRelation.relatedTable = ForeignKeyAction.instance;
        this.levelRelation.ownerTable = LevelSchema.instance;
        this.levelRelation.name = "level";
        this.levelRelation.inverseName = "level";
        this.levelRelation.kind = 1;
        this.levelRelation.setParentField(((AppDatabase)this.database).levelTable.idColumn);
        // levelIdColumn has no alias field, so this relation and the field itself are its only
        // references in this class.
        this.levelRelation.setChildField(this.levelIdColumn);
        this.addRelation(this.levelRelation);

        // Here the sides run the other way from world and level: the parent field is the chatroom
        // table's otherUserPointerField and the child field is this table's idColumn.
        this.chatroomParentRelation = new Relation();
        // ForeignKeyAction.instance is again the relatedTable and ChatroomSchema.instance is the
        // owner, matching world and level rather than the first nine.
        this.chatroomParentRelation.relatedTable = ForeignKeyAction.instance;
        this.chatroomParentRelation.ownerTable = ChatroomSchema.instance;
        this.chatroomParentRelation.name = "chatroom_parent";
        this.chatroomParentRelation.inverseName = "chatroom_parent";
        this.chatroomParentRelation.kind = 1;
        // otherUserPointerField is read from the chatroom table through the same AppDatabase cast
        // the other relations use, so it must be set before this runs.
        this.chatroomParentRelation.setParentField(((AppDatabase)this.database).chatroomTable.otherUserPointerField);
        this.chatroomParentRelation.setChildField(this.idColumn);
        // chatroom_parent is added last, and relations are added in the order they are built.
        this.addRelation(this.chatroomParentRelation);
    }


    // Each Relation field stays null until defineRelations assigns it. Neither the constructor nor
    // defineFields sets any of them.
    public Relation makesCommentRelation;

    public Relation wildcardsRelation;

    public Relation tokensRelation;

    // gamesRelation and opponentGamesRelation both join to the game table, on userId and
    // opponentId respectively.
    public Relation gamesRelation;

    public Relation opponentGamesRelation;

    public Relation gameQuestionUserAnswersRelation;

    public Relation userGamesRelation;

    public Relation userAchievementsRelation;

    public Relation userPointsRelation;

    // worldRelation, levelRelation and chatroomParentRelation are the three relations with kind 1.
    // The nine fields above are all kind 2.
    public Relation worldRelation;

    public Relation levelRelation;

    // The only relation in which idColumn is the child field rather than the parent.
    public Relation chatroomParentRelation;

}
