/*
 * Defines the local and remote layout of the world table for a sync layer built on BaseTable. The
 * constructor names the table and picks its sync mode. defineFields then builds every column in
 * one chain and points inherited bookkeeping fields and fifteen alias fields at some of those
 * columns. defineRelations, which needs defineFields to have run first, joins this table to its
 * child tables and to its theme, reading key columns from other tables through database cast to
 * AppDatabase. createRecord turns the cursor's current row into a UserSession through hasRecord
 * and fillRecord, and returns null when hasRecord rejects the row.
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
 * Schema for the "world" table: 123 column keys and 12 relations. All of them stay null until
 * defineFields and defineRelations have run. Both createRecord methods, defineFields and
 * defineRelations are final, so a subclass cannot change the column set, the relations or how a row
 * becomes a record. The relation fields end in "Table" but hold Relation objects, not tables.
 */
public abstract class AppConfigTable extends BaseTable {
    /**
     * The relation fields are public and stay null until defineRelations assigns them. Each one is also
     * handed to addRelation, so replacing a field afterwards does not change the registered
     * relation.
     */
    public Relation betsTable;
    /**
     * Like betsTable, tabsTable is filled in defineRelations with kind 2 and idColumn as the
     * parent key. The difference is how the child side is attached: tabs hands its column to
     * setChildKey, while bets, userWorlds and questionCategories hand theirs to addLocalKey.
     */
    public Relation tabsTable;
    public Relation avatarsTable;
    public Relation difficultiesTable;
    /**
     * Registered under the snake_case name "share_times", while userWorldsTable and
     * questionCategoriesTable are registered under camelCase names. The name strings are stored
     * exactly as written in defineRelations, so anything that matches a relation by name has to
     * copy that spelling.
     */
    public Relation shareTimesTable;
    public Relation localesTable;
    /**
     * Its inverse name is "world". questionCategories, links, profile_customization and
     * privacy_configuration use the same inverse name, so the inverse name alone does not tell
     * these five relations apart.
     */
    public Relation userWorldsTable;
    public Relation questionCategoriesTable;
    public Relation linksTable;
    public Relation profileCustomizationTable;
    public Relation privacyConfigurationTable;
    /**
     * Built last in defineRelations. It is the one relation that does not use idColumn as a parent
     * key: it joins the themes table's id, added as a remote key, to this table's theme_id column.
     */
    public Relation themeTable;
    /**
     * The column fields are public and stay null until defineFields assigns them. There is one
     * field per registered column, 123 in all, from id to sin_version.
     */
    public FieldKey idColumn;
    /**
     * Child key of themeTable. It is nullable, so a world row whose theme_id is null still matches
     * this column's definition.
     */
    public FieldKey themeIdColumn;
    /**
     * A separate column from idColumn. w_id is registered with the 1/1 column and value type
     * pairing and a since-version of 8. id uses the 3/1 pairing, is the primary key and is stored
     * remotely under another name.
     */
    public FieldKey wIdColumn;
    public FieldKey worldTokenColumn;
    public FieldKey nameColumn;
    public FieldKey subTitleColumn;
    public FieldKey numGameQuestionsColumn;
    public FieldKey questionPointsColumn;
    public FieldKey questionResponseMaxTimeColumn;
    public FieldKey questionExtraTimeColumn;
    public FieldKey questionShowAnswerColumn;
    public FieldKey questionMaxCharactersColumn;
    public FieldKey questionReviewPointsColumn;
    public FieldKey questionAddedPointsColumn;
    public FieldKey minCorrectAnswersColumn;
    public FieldKey canAddNewQuestionColumn;
    public FieldKey canRightQuestionColumn;
    public FieldKey answerMaxCharactersColumn;
    public FieldKey legalInfoColumn;
    public FieldKey canPlayColumn;
    public FieldKey messageCantPlayColumn;
    public FieldKey isPublicColumn;
    public FieldKey showsHelpColumn;
    public FieldKey showsLinksColumn;
    public FieldKey canSelectCategoryColumn;
    public FieldKey analyticsCodeColumn;
    public FieldKey isShowLevelListColumn;
    public FieldKey showsAdsColumn;
    public FieldKey canSearchFriendsColumn;
    public FieldKey showAchievementsColumn;
    public FieldKey parseAppIdColumn;
    public FieldKey parseClientKeyColumn;
    public FieldKey parseServerUrlColumn;
    public FieldKey messageGameExpiredColumn;
    public FieldKey messageGameEndColumn;
    /**
     * Column message_time. The alias field named messageTime is not this object: defineFields
     * points messageTime at userCanSetDifficultyColumn, so the two similar names read different
     * columns.
     */
    public FieldKey messageTimeColumn;
    public FieldKey dateGameEndColumn;
    public FieldKey dateGameExpiredColumn;
    public FieldKey worldAllowChallengesColumn;
    public FieldKey startTimeColumn;
    public FieldKey endTimeColumn;
    /**
     * show_links (since-version 6) is a separate column from showsLinksColumn, which is
     * shows_links (since-version 4), and from showLinkFilterColumn, which is show_link_filter
     * (since-version 22). The three names differ only by one letter or a suffix, so check which
     * one a caller means before changing any of them.
     */
    public FieldKey showLinksColumn;
    public FieldKey numCategoriesColumn;
    public FieldKey showHotSpotsColumn;
    /**
     * defineFields sets both avatarType and avatarMode to this same FieldKey, so all three names
     * read world_user_icon_mode. Any setter called on one of them changes what the other two see.
     */
    public FieldKey worldUserIconModeColumn;
    public FieldKey worldFeedbackDelayColumn;
    public FieldKey multimediaImageShowTimeColumn;
    public FieldKey offlineDownloadTextColumn;
    public FieldKey offlineDownloadQuestionColumn;
    public FieldKey offlineUpdateTextColumn;
    public FieldKey offlineUpdateQuestionColumn;
    public FieldKey offlineDeleteTextColumn;
    public FieldKey offlineDeleteQuestionColumn;
    public FieldKey offlineHeaderWarningColumn;
    public FieldKey offlineHeaderDownloadingColumn;
    public FieldKey offlineHeaderUpdatingColumn;
    public FieldKey offlineHeaderDeletingColumn;
    public FieldKey supportEmailColumn;
    public FieldKey playInGroupsColumn;
    public FieldKey showOtherGroupUsersInRankingColumn;
    /**
     * Also reachable as scopeId once defineFields has run. ranking_group_id is one of the four
     * columns that use the 2/1 pairing.
     */
    public FieldKey rankingGroupIdColumn;
    public FieldKey monitorDocumentationColumn;
    public FieldKey pointsDocumentationColumn;
    public FieldKey canRateDocumentationColumn;
    public FieldKey canCommentDocumentationColumn;
    public FieldKey canDownloadDocumentationColumn;
    public FieldKey canFavouriteDocumentationColumn;
    public FieldKey canShareDocumentsColumn;
    public FieldKey canUploadDocumentsColumn;
    public FieldKey documentationQuestionTimeColumn;
    public FieldKey documentationGameModeColumn;
    public FieldKey levelCompletionColumn;
    public FieldKey worldCompletePercentageColumn;
    public FieldKey advancedDocumentationViewModeColumn;
    public FieldKey canChangeDocumentationViewModeColumn;
    /**
     * defineFields reaches this field as this.translationVersionColumn, while every other column
     * is written by its bare name. Both forms name the same field, and the next addAndCreate call
     * passes on the same object.
     */
    public FieldKey translationVersionColumn;
    public FieldKey customIconsVersionColumn;
    public FieldKey documentationAutoplayColumn;
    public FieldKey lastVersionPrivacyPolicyColumn;
    public FieldKey lastVersionUsePolicyColumn;
    public FieldKey privacyPolicyEnabledColumn;
    public FieldKey usePolicyEnabledColumn;
    /**
     * hidePassword and registeredKey are both set to this same FieldKey. Any change to the
     * third_party_authentication definition therefore applies under all three names.
     */
    public FieldKey thirdPartyAuthenticationColumn;
    public FieldKey thirdPartyAuthenticationUrlColumn;
    public FieldKey worldModeColumn;
    public FieldKey estimatedGameDurationColumn;
    public FieldKey showPlayFilterColumn;
    public FieldKey showQuestionFilterColumn;
    public FieldKey showFavouriteFilterColumn;
    public FieldKey showNewFilterColumn;
    public FieldKey showOrderFilterColumn;
    public FieldKey showCompletedFilterColumn;
    public FieldKey showUserRankingColumn;
    public FieldKey showUserLevelColumn;
    public FieldKey hasLinkedinLoginColumn;
    public FieldKey hasFacebookLoginColumn;
    public FieldKey hasCreateAccountColumn;
    public FieldKey autoRegisterValidationColumn;
    public FieldKey usePolicyTextColumn;
    public FieldKey usePolicyTitleColumn;
    public FieldKey usePolicyCheckboxColumn;
    public FieldKey privacyPolicyTextColumn;
    public FieldKey privacyPolicyTitleColumn;
    public FieldKey privacyPolicyCheckboxColumn;
    public FieldKey splashBgImageColumn;
    public FieldKey splashFgImageColumn;
    public FieldKey showDownloadFilterColumn;
    public FieldKey showLinkFilterColumn;
    public FieldKey chatSupportEnabledColumn;
    public FieldKey chatShareDocumentsColumn;
    /**
     * The alias messageTime points here, not at messageTimeColumn. Code that reads messageTime
     * gets user_can_set_difficulty.
     */
    public FieldKey userCanSetDifficultyColumn;
    public FieldKey userCanEditProfileColumn;
    public FieldKey showsCompletionColumn;
    public FieldKey documentationUploadPointsColumn;
    public FieldKey canLikeDocumentsColumn;
    public FieldKey statusColumn;
    public FieldKey useraltaColumn;
    public FieldKey usermodColumn;
    public FieldKey userbajaColumn;
    /**
     * fechaalta, fechamod and fechabaja become the inherited versionField, timestampField and
     * deletedField, in that order. Swapping these declarations has no effect, but swapping the
     * assignments at the end of defineFields changes which column plays each role.
     */
    public FieldKey fechaaltaColumn;
    public FieldKey fechamodColumn;
    public FieldKey fechabajaColumn;
    public FieldKey sinVersionColumn;

    /** Other names of columns above, as the profile, login, chat and play screens read them. */
    public FieldKey avatarType, avatarMode, canSelectCategory, messageTime, canEditProfile, hidePassword,
            registeredKey, scopeId, multipleImages, PRIVACY_TITLE, PRIVACY_TEXT, PRIVACY_HTML,
            USE_TITLE, USE_TEXT, USE_HTML;

    /**
     * Sets only two inherited settings: the local table name "world" and the sync mode from
     * SyncMode. The constructor calls neither defineFields nor defineRelations, so every column
     * and relation field is still null when it returns.
     */
    public AppConfigTable() {
        this.tableName = "world";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns a UserSession filled from the cursor's current row, or null when hasRecord rejects the
     * cursor, so callers must handle null. Passing null instead of a prefix to both hasRecord and
     * fillRecord keeps the check and the read on the same unprefixed column names.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // hasRecord decides whether the current row can become a record; fillRecord is not reached
        // otherwise. The (String) cast gives the null argument the String prefix type, so if
        // hasRecord has overloads with other second-parameter types, the prefix one is called.
        if (hasRecord(cursor, (String)null)) {
            // A new UserSession is built on every call, so two calls on the same row give two
            // separate objects. Nothing is cached on this table between calls.
            UserSession world = new UserSession();
            // fillRecord writes into world before world is returned. If fillRecord throws, the
            // partly filled record is dropped and the exception reaches the caller, because this
            // method does not catch it.
            fillRecord(world, cursor, null);
            return world;
        }
        // Reached when hasRecord rejects the row. This method itself does not move the cursor, so
        // the caller can still inspect or advance it.
        return null;
    }

    /**
     * Same as createRecord, except that column names are looked up with prefix. The same prefix goes
     * to hasRecord and to fillRecord. If they differed, one set of names would be checked and
     * another read.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor, String prefix) {
        // prefix is passed on unchanged to both calls. With a null prefix this overload behaves
        // like the one-argument overload, which passes null to the same two methods.
        if (hasRecord(cursor, prefix)) {
            UserSession world = new UserSession();
            fillRecord(world, cursor, prefix);
            return world;
        }
        // As in the one-argument overload, null means hasRecord rejected the row for the given
        // prefix. A row may be rejected under one prefix and accepted under another.
        return null;
    }

    /**
     * Builds every column as one chain. Each ColumnBuilder.addAndCreate call receives this table
     * and the column configured just before it, and returns the next FieldKey, which then gets its
     * name, remote name, type pairing, optional since-version and flags. Each column is passed on
     * as the argument of the following call, so inserting a column in the middle means changing
     * the argument of the call after it as well. The bookkeeping and alias assignments at the end
     * read finished columns, so they must stay after the chain.
     */
    @Override
    public final void defineFields() {
        // id is the only column built with new FieldKey instead of through the builder, because
        // nothing comes before it in the chain. It is the only column whose local name ("id")
        // differs from its remote name ("oid"). It is also the only one marked primary key, unique
        // and non-nullable. Every world-side relation in defineRelations uses it as the parent key, so
        // renaming or retyping it affects all eleven of them.
        idColumn = new FieldKey();
        idColumn.setName("id");
        idColumn.setRemoteName("oid");
        // The 3/1 column and value type pairing used here is shared by theme_id, useralta, usermod
        // and userbaja, and by no other column in the chain.
        idColumn.setColumnType(3);
        idColumn.setValueType(1);
        idColumn.setPrimaryKey(true);
        idColumn.setNullable(false);
        idColumn.setUnique(true);
        // First call of the chain, fed with idColumn. From here on, every addAndCreate call
        // receives the column set up just above it, ending with fechabaja.
        themeIdColumn = ColumnBuilder.addAndCreate(this, idColumn);
        // theme_id gets no setSinceVersion call, like name and the other early question and play
        // columns. It keeps the 3/1 pairing of id because defineRelations joins it to the themes
        // table's id.
        themeIdColumn.setName("theme_id");
        themeIdColumn.setRemoteName("theme_id");
        themeIdColumn.setColumnType(3);
        themeIdColumn.setValueType(1);
        themeIdColumn.setPrimaryKey(false);
        themeIdColumn.setUnique(false);
        themeIdColumn.setNullable(true);
        themeIdColumn.setUnique(false);
        wIdColumn = ColumnBuilder.addAndCreate(this, themeIdColumn);
        // w_id is the first column with a since-version, and its value of 8 is higher than several
        // set further down: sub_title has 4, question_review_points 5 and message_game_expired 2.
        // Chain position and since-version are independent, so a new column's place in the chain
        // does not have to follow its since-version.
        wIdColumn.setSinceVersion(8L);
        wIdColumn.setName("w_id");
        wIdColumn.setRemoteName("w_id");
        wIdColumn.setColumnType(1);
        wIdColumn.setValueType(1);
        wIdColumn.setPrimaryKey(false);
        wIdColumn.setUnique(false);
        wIdColumn.setNullable(true);
        wIdColumn.setUnique(false);
        worldTokenColumn = ColumnBuilder.addAndCreate(this, wIdColumn);
        worldTokenColumn.setSinceVersion(8L);
        worldTokenColumn.setName("world_token");
        worldTokenColumn.setRemoteName("world_token");
        // world_token uses the 6/8 pairing, which recurs for name, sub_title, the message and
        // offline columns, the policy text columns and the splash images. start_time and end_time
        // also use 6/8, not the 17/1 pairing of the two date columns.
        worldTokenColumn.setColumnType(6);
        worldTokenColumn.setValueType(8);
        worldTokenColumn.setPrimaryKey(false);
        worldTokenColumn.setUnique(false);
        worldTokenColumn.setNullable(true);
        worldTokenColumn.setUnique(false);
        nameColumn = ColumnBuilder.addAndCreate(this, worldTokenColumn);
        nameColumn.setName("name");
        nameColumn.setRemoteName("name");
        nameColumn.setColumnType(6);
        nameColumn.setValueType(8);
        nameColumn.setPrimaryKey(false);
        nameColumn.setUnique(false);
        nameColumn.setNullable(true);
        nameColumn.setUnique(false);
        subTitleColumn = ColumnBuilder.addAndCreate(this, nameColumn);
        // sub_title has since-version 4. shows_links, further down, is the only other column with
        // that value.
        subTitleColumn.setSinceVersion(4L);
        subTitleColumn.setName("sub_title");
        subTitleColumn.setRemoteName("sub_title");
        subTitleColumn.setColumnType(6);
        subTitleColumn.setValueType(8);
        subTitleColumn.setPrimaryKey(false);
        subTitleColumn.setUnique(false);
        subTitleColumn.setNullable(true);
        subTitleColumn.setUnique(false);
        numGameQuestionsColumn = ColumnBuilder.addAndCreate(this, subTitleColumn);
        numGameQuestionsColumn.setName("num_game_questions");
        numGameQuestionsColumn.setRemoteName("num_game_questions");
        numGameQuestionsColumn.setColumnType(1);
        numGameQuestionsColumn.setValueType(1);
        numGameQuestionsColumn.setPrimaryKey(false);
        numGameQuestionsColumn.setUnique(false);
        numGameQuestionsColumn.setNullable(true);
        numGameQuestionsColumn.setUnique(false);
        questionPointsColumn = ColumnBuilder.addAndCreate(this, numGameQuestionsColumn);
        questionPointsColumn.setName("question_points");
        questionPointsColumn.setRemoteName("question_points");
        questionPointsColumn.setColumnType(1);
        questionPointsColumn.setValueType(1);
        questionPointsColumn.setPrimaryKey(false);
        questionPointsColumn.setUnique(false);
        questionPointsColumn.setNullable(true);
        questionPointsColumn.setUnique(false);
        questionResponseMaxTimeColumn = ColumnBuilder.addAndCreate(this, questionPointsColumn);
        questionResponseMaxTimeColumn.setName("question_response_max_time");
        questionResponseMaxTimeColumn.setRemoteName("question_response_max_time");
        questionResponseMaxTimeColumn.setColumnType(1);
        questionResponseMaxTimeColumn.setValueType(1);
        questionResponseMaxTimeColumn.setPrimaryKey(false);
        questionResponseMaxTimeColumn.setUnique(false);
        questionResponseMaxTimeColumn.setNullable(true);
        questionResponseMaxTimeColumn.setUnique(false);
        questionExtraTimeColumn = ColumnBuilder.addAndCreate(this, questionResponseMaxTimeColumn);
        questionExtraTimeColumn.setName("question_extra_time");
        questionExtraTimeColumn.setRemoteName("question_extra_time");
        questionExtraTimeColumn.setColumnType(1);
        questionExtraTimeColumn.setValueType(1);
        questionExtraTimeColumn.setPrimaryKey(false);
        questionExtraTimeColumn.setUnique(false);
        questionExtraTimeColumn.setNullable(true);
        questionExtraTimeColumn.setUnique(false);
        questionShowAnswerColumn = ColumnBuilder.addAndCreate(this, questionExtraTimeColumn);
        questionShowAnswerColumn.setName("question_show_answer");
        questionShowAnswerColumn.setRemoteName("question_show_answer");
        // question_show_answer is the first column with the 24/2 pairing. Every can_, show_,
        // shows_ and has_ column in the chain uses the same pairing.
        questionShowAnswerColumn.setColumnType(24);
        questionShowAnswerColumn.setValueType(2);
        questionShowAnswerColumn.setPrimaryKey(false);
        questionShowAnswerColumn.setUnique(false);
        questionShowAnswerColumn.setNullable(true);
        questionShowAnswerColumn.setUnique(false);
        questionMaxCharactersColumn = ColumnBuilder.addAndCreate(this, questionShowAnswerColumn);
        questionMaxCharactersColumn.setName("question_max_characters");
        questionMaxCharactersColumn.setRemoteName("question_max_characters");
        questionMaxCharactersColumn.setColumnType(1);
        questionMaxCharactersColumn.setValueType(1);
        questionMaxCharactersColumn.setPrimaryKey(false);
        questionMaxCharactersColumn.setUnique(false);
        questionMaxCharactersColumn.setNullable(true);
        questionMaxCharactersColumn.setUnique(false);
        questionReviewPointsColumn = ColumnBuilder.addAndCreate(this, questionMaxCharactersColumn);
        // question_review_points and question_added_points both have since-version 5, as
        // parse_server_url does later. Of the columns between them, only shows_links has a
        // since-version, 4.
        questionReviewPointsColumn.setSinceVersion(5L);
        questionReviewPointsColumn.setName("question_review_points");
        questionReviewPointsColumn.setRemoteName("question_review_points");
        questionReviewPointsColumn.setColumnType(1);
        questionReviewPointsColumn.setValueType(1);
        questionReviewPointsColumn.setPrimaryKey(false);
        questionReviewPointsColumn.setUnique(false);
        questionReviewPointsColumn.setNullable(true);
        questionReviewPointsColumn.setUnique(false);
        questionAddedPointsColumn = ColumnBuilder.addAndCreate(this, questionReviewPointsColumn);
        questionAddedPointsColumn.setSinceVersion(5L);
        questionAddedPointsColumn.setName("question_added_points");
        questionAddedPointsColumn.setRemoteName("question_added_points");
        questionAddedPointsColumn.setColumnType(1);
        questionAddedPointsColumn.setValueType(1);
        questionAddedPointsColumn.setPrimaryKey(false);
        questionAddedPointsColumn.setUnique(false);
        questionAddedPointsColumn.setNullable(true);
        questionAddedPointsColumn.setUnique(false);
        minCorrectAnswersColumn = ColumnBuilder.addAndCreate(this, questionAddedPointsColumn);
        minCorrectAnswersColumn.setName("min_correct_answers");
        minCorrectAnswersColumn.setRemoteName("min_correct_answers");
        minCorrectAnswersColumn.setColumnType(1);
        minCorrectAnswersColumn.setValueType(1);
        minCorrectAnswersColumn.setPrimaryKey(false);
        minCorrectAnswersColumn.setUnique(false);
        minCorrectAnswersColumn.setNullable(true);
        minCorrectAnswersColumn.setUnique(false);
        canAddNewQuestionColumn = ColumnBuilder.addAndCreate(this, minCorrectAnswersColumn);
        canAddNewQuestionColumn.setName("can_add_new_question");
        canAddNewQuestionColumn.setRemoteName("can_add_new_question");
        canAddNewQuestionColumn.setColumnType(24);
        canAddNewQuestionColumn.setValueType(2);
        canAddNewQuestionColumn.setPrimaryKey(false);
        canAddNewQuestionColumn.setUnique(false);
        canAddNewQuestionColumn.setNullable(true);
        canAddNewQuestionColumn.setUnique(false);
        canRightQuestionColumn = ColumnBuilder.addAndCreate(this, canAddNewQuestionColumn);
        canRightQuestionColumn.setName("can_right_question");
        canRightQuestionColumn.setRemoteName("can_right_question");
        canRightQuestionColumn.setColumnType(24);
        canRightQuestionColumn.setValueType(2);
        canRightQuestionColumn.setPrimaryKey(false);
        canRightQuestionColumn.setUnique(false);
        canRightQuestionColumn.setNullable(true);
        canRightQuestionColumn.setUnique(false);
        answerMaxCharactersColumn = ColumnBuilder.addAndCreate(this, canRightQuestionColumn);
        answerMaxCharactersColumn.setName("answer_max_characters");
        answerMaxCharactersColumn.setRemoteName("answer_max_characters");
        answerMaxCharactersColumn.setColumnType(1);
        answerMaxCharactersColumn.setValueType(1);
        answerMaxCharactersColumn.setPrimaryKey(false);
        answerMaxCharactersColumn.setUnique(false);
        answerMaxCharactersColumn.setNullable(true);
        answerMaxCharactersColumn.setUnique(false);
        legalInfoColumn = ColumnBuilder.addAndCreate(this, answerMaxCharactersColumn);
        legalInfoColumn.setName("legal_info");
        legalInfoColumn.setRemoteName("legal_info");
        legalInfoColumn.setColumnType(6);
        legalInfoColumn.setValueType(8);
        legalInfoColumn.setPrimaryKey(false);
        legalInfoColumn.setUnique(false);
        legalInfoColumn.setNullable(true);
        legalInfoColumn.setUnique(false);
        canPlayColumn = ColumnBuilder.addAndCreate(this, legalInfoColumn);
        canPlayColumn.setName("can_play");
        canPlayColumn.setRemoteName("can_play");
        canPlayColumn.setColumnType(24);
        canPlayColumn.setValueType(2);
        canPlayColumn.setPrimaryKey(false);
        canPlayColumn.setUnique(false);
        canPlayColumn.setNullable(true);
        canPlayColumn.setUnique(false);
        messageCantPlayColumn = ColumnBuilder.addAndCreate(this, canPlayColumn);
        messageCantPlayColumn.setName("message_cant_play");
        messageCantPlayColumn.setRemoteName("message_cant_play");
        messageCantPlayColumn.setColumnType(6);
        messageCantPlayColumn.setValueType(8);
        messageCantPlayColumn.setPrimaryKey(false);
        messageCantPlayColumn.setUnique(false);
        messageCantPlayColumn.setNullable(true);
        messageCantPlayColumn.setUnique(false);
        isPublicColumn = ColumnBuilder.addAndCreate(this, messageCantPlayColumn);
        isPublicColumn.setName("is_public");
        isPublicColumn.setRemoteName("is_public");
        isPublicColumn.setColumnType(24);
        isPublicColumn.setValueType(2);
        isPublicColumn.setPrimaryKey(false);
        isPublicColumn.setUnique(false);
        isPublicColumn.setNullable(true);
        isPublicColumn.setUnique(false);
        showsHelpColumn = ColumnBuilder.addAndCreate(this, isPublicColumn);
        showsHelpColumn.setName("shows_help");
        showsHelpColumn.setRemoteName("shows_help");
        showsHelpColumn.setColumnType(24);
        showsHelpColumn.setValueType(2);
        showsHelpColumn.setPrimaryKey(false);
        showsHelpColumn.setUnique(false);
        showsHelpColumn.setNullable(true);
        showsHelpColumn.setUnique(false);
        showsLinksColumn = ColumnBuilder.addAndCreate(this, showsHelpColumn);
        showsLinksColumn.setSinceVersion(4L);
        showsLinksColumn.setName("shows_links");
        showsLinksColumn.setRemoteName("shows_links");
        showsLinksColumn.setColumnType(24);
        showsLinksColumn.setValueType(2);
        showsLinksColumn.setPrimaryKey(false);
        showsLinksColumn.setUnique(false);
        showsLinksColumn.setNullable(true);
        showsLinksColumn.setUnique(false);
        canSelectCategoryColumn = ColumnBuilder.addAndCreate(this, showsLinksColumn);
        canSelectCategoryColumn.setName("can_select_category");
        canSelectCategoryColumn.setRemoteName("can_select_category");
        canSelectCategoryColumn.setColumnType(24);
        canSelectCategoryColumn.setValueType(2);
        canSelectCategoryColumn.setPrimaryKey(false);
        canSelectCategoryColumn.setUnique(false);
        canSelectCategoryColumn.setNullable(true);
        canSelectCategoryColumn.setUnique(false);
        analyticsCodeColumn = ColumnBuilder.addAndCreate(this, canSelectCategoryColumn);
        analyticsCodeColumn.setName("analytics_code");
        analyticsCodeColumn.setRemoteName("analytics_code");
        analyticsCodeColumn.setColumnType(6);
        analyticsCodeColumn.setValueType(8);
        analyticsCodeColumn.setPrimaryKey(false);
        analyticsCodeColumn.setUnique(false);
        analyticsCodeColumn.setNullable(true);
        analyticsCodeColumn.setUnique(false);
        isShowLevelListColumn = ColumnBuilder.addAndCreate(this, analyticsCodeColumn);
        isShowLevelListColumn.setName("is_show_level_list");
        isShowLevelListColumn.setRemoteName("is_show_level_list");
        isShowLevelListColumn.setColumnType(24);
        isShowLevelListColumn.setValueType(2);
        isShowLevelListColumn.setPrimaryKey(false);
        isShowLevelListColumn.setUnique(false);
        isShowLevelListColumn.setNullable(true);
        isShowLevelListColumn.setUnique(false);
        showsAdsColumn = ColumnBuilder.addAndCreate(this, isShowLevelListColumn);
        showsAdsColumn.setName("shows_ads");
        showsAdsColumn.setRemoteName("shows_ads");
        showsAdsColumn.setColumnType(24);
        showsAdsColumn.setValueType(2);
        showsAdsColumn.setPrimaryKey(false);
        showsAdsColumn.setUnique(false);
        showsAdsColumn.setNullable(true);
        showsAdsColumn.setUnique(false);
        canSearchFriendsColumn = ColumnBuilder.addAndCreate(this, showsAdsColumn);
        canSearchFriendsColumn.setName("can_search_friends");
        canSearchFriendsColumn.setRemoteName("can_search_friends");
        canSearchFriendsColumn.setColumnType(24);
        canSearchFriendsColumn.setValueType(2);
        canSearchFriendsColumn.setPrimaryKey(false);
        canSearchFriendsColumn.setUnique(false);
        canSearchFriendsColumn.setNullable(true);
        canSearchFriendsColumn.setUnique(false);
        showAchievementsColumn = ColumnBuilder.addAndCreate(this, canSearchFriendsColumn);
        showAchievementsColumn.setName("show_achievements");
        showAchievementsColumn.setRemoteName("show_achievements");
        showAchievementsColumn.setColumnType(24);
        showAchievementsColumn.setValueType(2);
        showAchievementsColumn.setPrimaryKey(false);
        showAchievementsColumn.setUnique(false);
        showAchievementsColumn.setNullable(true);
        showAchievementsColumn.setUnique(false);
        parseAppIdColumn = ColumnBuilder.addAndCreate(this, showAchievementsColumn);
        parseAppIdColumn.setName("parse_app_id");
        parseAppIdColumn.setRemoteName("parse_app_id");
        parseAppIdColumn.setColumnType(6);
        parseAppIdColumn.setValueType(8);
        parseAppIdColumn.setPrimaryKey(false);
        parseAppIdColumn.setUnique(false);
        parseAppIdColumn.setNullable(true);
        parseAppIdColumn.setUnique(false);
        parseClientKeyColumn = ColumnBuilder.addAndCreate(this, parseAppIdColumn);
        parseClientKeyColumn.setName("parse_client_key");
        parseClientKeyColumn.setRemoteName("parse_client_key");
        parseClientKeyColumn.setColumnType(6);
        parseClientKeyColumn.setValueType(8);
        parseClientKeyColumn.setPrimaryKey(false);
        parseClientKeyColumn.setUnique(false);
        parseClientKeyColumn.setNullable(true);
        parseClientKeyColumn.setUnique(false);
        parseServerUrlColumn = ColumnBuilder.addAndCreate(this, parseClientKeyColumn);
        // parse_server_url has since-version 5, while parse_app_id and parse_client_key just above
        // it have no setSinceVersion call. The three parse_ columns therefore differ in this
        // setting even though they share the 6/8 pairing.
        parseServerUrlColumn.setSinceVersion(5L);
        parseServerUrlColumn.setName("parse_server_url");
        parseServerUrlColumn.setRemoteName("parse_server_url");
        parseServerUrlColumn.setColumnType(6);
        parseServerUrlColumn.setValueType(8);
        parseServerUrlColumn.setPrimaryKey(false);
        parseServerUrlColumn.setUnique(false);
        parseServerUrlColumn.setNullable(true);
        parseServerUrlColumn.setUnique(false);
        messageGameExpiredColumn = ColumnBuilder.addAndCreate(this, parseServerUrlColumn);
        // message_game_expired, message_game_end, date_game_end and date_game_expired have
        // since-version 2, the lowest value in the chain. message_time sits between them in the
        // chain but has 3.
        messageGameExpiredColumn.setSinceVersion(2L);
        messageGameExpiredColumn.setName("message_game_expired");
        messageGameExpiredColumn.setRemoteName("message_game_expired");
        messageGameExpiredColumn.setColumnType(6);
        messageGameExpiredColumn.setValueType(8);
        messageGameExpiredColumn.setPrimaryKey(false);
        messageGameExpiredColumn.setUnique(false);
        messageGameExpiredColumn.setNullable(true);
        messageGameExpiredColumn.setUnique(false);
        messageGameEndColumn = ColumnBuilder.addAndCreate(this, messageGameExpiredColumn);
        messageGameEndColumn.setSinceVersion(2L);
        messageGameEndColumn.setName("message_game_end");
        messageGameEndColumn.setRemoteName("message_game_end");
        messageGameEndColumn.setColumnType(6);
        messageGameEndColumn.setValueType(8);
        messageGameEndColumn.setPrimaryKey(false);
        messageGameEndColumn.setUnique(false);
        messageGameEndColumn.setNullable(true);
        messageGameEndColumn.setUnique(false);
        messageTimeColumn = ColumnBuilder.addAndCreate(this, messageGameEndColumn);
        // message_time, world_allow_challenges, start_time and end_time share since-version 3. The
        // alias messageTime does not point at this column.
        messageTimeColumn.setSinceVersion(3L);
        messageTimeColumn.setName("message_time");
        messageTimeColumn.setRemoteName("message_time");
        messageTimeColumn.setColumnType(6);
        messageTimeColumn.setValueType(8);
        messageTimeColumn.setPrimaryKey(false);
        messageTimeColumn.setUnique(false);
        messageTimeColumn.setNullable(true);
        messageTimeColumn.setUnique(false);
        dateGameEndColumn = ColumnBuilder.addAndCreate(this, messageTimeColumn);
        dateGameEndColumn.setSinceVersion(2L);
        dateGameEndColumn.setName("date_game_end");
        dateGameEndColumn.setRemoteName("date_game_end");
        // date_game_end and date_game_expired are the only columns with column type 17, and both
        // pair it with value type 1.
        dateGameEndColumn.setColumnType(17);
        dateGameEndColumn.setValueType(1);
        dateGameEndColumn.setPrimaryKey(false);
        dateGameEndColumn.setUnique(false);
        dateGameEndColumn.setNullable(true);
        dateGameEndColumn.setUnique(false);
        dateGameExpiredColumn = ColumnBuilder.addAndCreate(this, dateGameEndColumn);
        dateGameExpiredColumn.setSinceVersion(2L);
        dateGameExpiredColumn.setName("date_game_expired");
        dateGameExpiredColumn.setRemoteName("date_game_expired");
        dateGameExpiredColumn.setColumnType(17);
        dateGameExpiredColumn.setValueType(1);
        dateGameExpiredColumn.setPrimaryKey(false);
        dateGameExpiredColumn.setUnique(false);
        dateGameExpiredColumn.setNullable(true);
        dateGameExpiredColumn.setUnique(false);
        worldAllowChallengesColumn = ColumnBuilder.addAndCreate(this, dateGameExpiredColumn);
        worldAllowChallengesColumn.setSinceVersion(3L);
        worldAllowChallengesColumn.setName("world_allow_challenges");
        worldAllowChallengesColumn.setRemoteName("world_allow_challenges");
        worldAllowChallengesColumn.setColumnType(24);
        worldAllowChallengesColumn.setValueType(2);
        worldAllowChallengesColumn.setPrimaryKey(false);
        worldAllowChallengesColumn.setUnique(false);
        worldAllowChallengesColumn.setNullable(true);
        worldAllowChallengesColumn.setUnique(false);
        startTimeColumn = ColumnBuilder.addAndCreate(this, worldAllowChallengesColumn);
        startTimeColumn.setSinceVersion(3L);
        startTimeColumn.setName("start_time");
        startTimeColumn.setRemoteName("start_time");
        startTimeColumn.setColumnType(6);
        startTimeColumn.setValueType(8);
        startTimeColumn.setPrimaryKey(false);
        startTimeColumn.setUnique(false);
        startTimeColumn.setNullable(true);
        startTimeColumn.setUnique(false);
        endTimeColumn = ColumnBuilder.addAndCreate(this, startTimeColumn);
        endTimeColumn.setSinceVersion(3L);
        endTimeColumn.setName("end_time");
        endTimeColumn.setRemoteName("end_time");
        endTimeColumn.setColumnType(6);
        endTimeColumn.setValueType(8);
        endTimeColumn.setPrimaryKey(false);
        endTimeColumn.setUnique(false);
        endTimeColumn.setNullable(true);
        endTimeColumn.setUnique(false);
        showLinksColumn = ColumnBuilder.addAndCreate(this, endTimeColumn);
        // show_links starts a run of six columns with since-version 6, ending at
        // multimedia_image_show_time. Four of them, num_categories, world_user_icon_mode,
        // world_feedback_delay and multimedia_image_show_time, use 1/1; the other two use 24/2.
        showLinksColumn.setSinceVersion(6L);
        showLinksColumn.setName("show_links");
        showLinksColumn.setRemoteName("show_links");
        showLinksColumn.setColumnType(24);
        showLinksColumn.setValueType(2);
        showLinksColumn.setPrimaryKey(false);
        showLinksColumn.setUnique(false);
        showLinksColumn.setNullable(true);
        showLinksColumn.setUnique(false);
        numCategoriesColumn = ColumnBuilder.addAndCreate(this, showLinksColumn);
        numCategoriesColumn.setSinceVersion(6L);
        numCategoriesColumn.setName("num_categories");
        numCategoriesColumn.setRemoteName("num_categories");
        numCategoriesColumn.setColumnType(1);
        numCategoriesColumn.setValueType(1);
        numCategoriesColumn.setPrimaryKey(false);
        numCategoriesColumn.setUnique(false);
        numCategoriesColumn.setNullable(true);
        numCategoriesColumn.setUnique(false);
        showHotSpotsColumn = ColumnBuilder.addAndCreate(this, numCategoriesColumn);
        // show_hot_spots is also reachable as the multipleImages alias after defineFields.
        showHotSpotsColumn.setSinceVersion(6L);
        showHotSpotsColumn.setName("show_hot_spots");
        showHotSpotsColumn.setRemoteName("show_hot_spots");
        showHotSpotsColumn.setColumnType(24);
        showHotSpotsColumn.setValueType(2);
        showHotSpotsColumn.setPrimaryKey(false);
        showHotSpotsColumn.setUnique(false);
        showHotSpotsColumn.setNullable(true);
        showHotSpotsColumn.setUnique(false);
        worldUserIconModeColumn = ColumnBuilder.addAndCreate(this, showHotSpotsColumn);
        worldUserIconModeColumn.setSinceVersion(6L);
        worldUserIconModeColumn.setName("world_user_icon_mode");
        worldUserIconModeColumn.setRemoteName("world_user_icon_mode");
        worldUserIconModeColumn.setColumnType(1);
        worldUserIconModeColumn.setValueType(1);
        worldUserIconModeColumn.setPrimaryKey(false);
        worldUserIconModeColumn.setUnique(false);
        worldUserIconModeColumn.setNullable(true);
        worldUserIconModeColumn.setUnique(false);
        worldFeedbackDelayColumn = ColumnBuilder.addAndCreate(this, worldUserIconModeColumn);
        worldFeedbackDelayColumn.setSinceVersion(6L);
        worldFeedbackDelayColumn.setName("world_feedback_delay");
        worldFeedbackDelayColumn.setRemoteName("world_feedback_delay");
        worldFeedbackDelayColumn.setColumnType(1);
        worldFeedbackDelayColumn.setValueType(1);
        worldFeedbackDelayColumn.setPrimaryKey(false);
        worldFeedbackDelayColumn.setUnique(false);
        worldFeedbackDelayColumn.setNullable(true);
        worldFeedbackDelayColumn.setUnique(false);
        multimediaImageShowTimeColumn = ColumnBuilder.addAndCreate(this, worldFeedbackDelayColumn);
        multimediaImageShowTimeColumn.setSinceVersion(6L);
        multimediaImageShowTimeColumn.setName("multimedia_image_show_time");
        multimediaImageShowTimeColumn.setRemoteName("multimedia_image_show_time");
        multimediaImageShowTimeColumn.setColumnType(1);
        multimediaImageShowTimeColumn.setValueType(1);
        multimediaImageShowTimeColumn.setPrimaryKey(false);
        multimediaImageShowTimeColumn.setUnique(false);
        multimediaImageShowTimeColumn.setNullable(true);
        multimediaImageShowTimeColumn.setUnique(false);
        offlineDownloadTextColumn = ColumnBuilder.addAndCreate(this, multimediaImageShowTimeColumn);
        // The ten offline_ columns share the 6/8 pairing and since-version 11. Since-version 11
        // continues through can_comment_documentation, is broken by can_download_documentation at
        // 22, and returns once more at can_favourite_documentation.
        offlineDownloadTextColumn.setSinceVersion(11L);
        offlineDownloadTextColumn.setName("offline_download_text");
        offlineDownloadTextColumn.setRemoteName("offline_download_text");
        offlineDownloadTextColumn.setColumnType(6);
        offlineDownloadTextColumn.setValueType(8);
        offlineDownloadTextColumn.setPrimaryKey(false);
        offlineDownloadTextColumn.setUnique(false);
        offlineDownloadTextColumn.setNullable(true);
        offlineDownloadTextColumn.setUnique(false);
        offlineDownloadQuestionColumn = ColumnBuilder.addAndCreate(this, offlineDownloadTextColumn);
        offlineDownloadQuestionColumn.setSinceVersion(11L);
        offlineDownloadQuestionColumn.setName("offline_download_question");
        offlineDownloadQuestionColumn.setRemoteName("offline_download_question");
        offlineDownloadQuestionColumn.setColumnType(6);
        offlineDownloadQuestionColumn.setValueType(8);
        offlineDownloadQuestionColumn.setPrimaryKey(false);
        offlineDownloadQuestionColumn.setUnique(false);
        offlineDownloadQuestionColumn.setNullable(true);
        offlineDownloadQuestionColumn.setUnique(false);
        offlineUpdateTextColumn = ColumnBuilder.addAndCreate(this, offlineDownloadQuestionColumn);
        offlineUpdateTextColumn.setSinceVersion(11L);
        offlineUpdateTextColumn.setName("offline_update_text");
        offlineUpdateTextColumn.setRemoteName("offline_update_text");
        offlineUpdateTextColumn.setColumnType(6);
        offlineUpdateTextColumn.setValueType(8);
        offlineUpdateTextColumn.setPrimaryKey(false);
        offlineUpdateTextColumn.setUnique(false);
        offlineUpdateTextColumn.setNullable(true);
        offlineUpdateTextColumn.setUnique(false);
        offlineUpdateQuestionColumn = ColumnBuilder.addAndCreate(this, offlineUpdateTextColumn);
        offlineUpdateQuestionColumn.setSinceVersion(11L);
        offlineUpdateQuestionColumn.setName("offline_update_question");
        offlineUpdateQuestionColumn.setRemoteName("offline_update_question");
        offlineUpdateQuestionColumn.setColumnType(6);
        offlineUpdateQuestionColumn.setValueType(8);
        offlineUpdateQuestionColumn.setPrimaryKey(false);
        offlineUpdateQuestionColumn.setUnique(false);
        offlineUpdateQuestionColumn.setNullable(true);
        offlineUpdateQuestionColumn.setUnique(false);
        offlineDeleteTextColumn = ColumnBuilder.addAndCreate(this, offlineUpdateQuestionColumn);
        offlineDeleteTextColumn.setSinceVersion(11L);
        offlineDeleteTextColumn.setName("offline_delete_text");
        offlineDeleteTextColumn.setRemoteName("offline_delete_text");
        offlineDeleteTextColumn.setColumnType(6);
        offlineDeleteTextColumn.setValueType(8);
        offlineDeleteTextColumn.setPrimaryKey(false);
        offlineDeleteTextColumn.setUnique(false);
        offlineDeleteTextColumn.setNullable(true);
        offlineDeleteTextColumn.setUnique(false);
        offlineDeleteQuestionColumn = ColumnBuilder.addAndCreate(this, offlineDeleteTextColumn);
        offlineDeleteQuestionColumn.setSinceVersion(11L);
        offlineDeleteQuestionColumn.setName("offline_delete_question");
        offlineDeleteQuestionColumn.setRemoteName("offline_delete_question");
        offlineDeleteQuestionColumn.setColumnType(6);
        offlineDeleteQuestionColumn.setValueType(8);
        offlineDeleteQuestionColumn.setPrimaryKey(false);
        offlineDeleteQuestionColumn.setUnique(false);
        offlineDeleteQuestionColumn.setNullable(true);
        offlineDeleteQuestionColumn.setUnique(false);
        offlineHeaderWarningColumn = ColumnBuilder.addAndCreate(this, offlineDeleteQuestionColumn);
        offlineHeaderWarningColumn.setSinceVersion(11L);
        offlineHeaderWarningColumn.setName("offline_header_warning");
        offlineHeaderWarningColumn.setRemoteName("offline_header_warning");
        offlineHeaderWarningColumn.setColumnType(6);
        offlineHeaderWarningColumn.setValueType(8);
        offlineHeaderWarningColumn.setPrimaryKey(false);
        offlineHeaderWarningColumn.setUnique(false);
        offlineHeaderWarningColumn.setNullable(true);
        offlineHeaderWarningColumn.setUnique(false);
        offlineHeaderDownloadingColumn = ColumnBuilder.addAndCreate(this, offlineHeaderWarningColumn);
        offlineHeaderDownloadingColumn.setSinceVersion(11L);
        offlineHeaderDownloadingColumn.setName("offline_header_downloading");
        offlineHeaderDownloadingColumn.setRemoteName("offline_header_downloading");
        offlineHeaderDownloadingColumn.setColumnType(6);
        offlineHeaderDownloadingColumn.setValueType(8);
        offlineHeaderDownloadingColumn.setPrimaryKey(false);
        offlineHeaderDownloadingColumn.setUnique(false);
        offlineHeaderDownloadingColumn.setNullable(true);
        offlineHeaderDownloadingColumn.setUnique(false);
        offlineHeaderUpdatingColumn = ColumnBuilder.addAndCreate(this, offlineHeaderDownloadingColumn);
        offlineHeaderUpdatingColumn.setSinceVersion(11L);
        offlineHeaderUpdatingColumn.setName("offline_header_updating");
        offlineHeaderUpdatingColumn.setRemoteName("offline_header_updating");
        offlineHeaderUpdatingColumn.setColumnType(6);
        offlineHeaderUpdatingColumn.setValueType(8);
        offlineHeaderUpdatingColumn.setPrimaryKey(false);
        offlineHeaderUpdatingColumn.setUnique(false);
        offlineHeaderUpdatingColumn.setNullable(true);
        offlineHeaderUpdatingColumn.setUnique(false);
        offlineHeaderDeletingColumn = ColumnBuilder.addAndCreate(this, offlineHeaderUpdatingColumn);
        offlineHeaderDeletingColumn.setSinceVersion(11L);
        offlineHeaderDeletingColumn.setName("offline_header_deleting");
        offlineHeaderDeletingColumn.setRemoteName("offline_header_deleting");
        offlineHeaderDeletingColumn.setColumnType(6);
        offlineHeaderDeletingColumn.setValueType(8);
        offlineHeaderDeletingColumn.setPrimaryKey(false);
        offlineHeaderDeletingColumn.setUnique(false);
        offlineHeaderDeletingColumn.setNullable(true);
        offlineHeaderDeletingColumn.setUnique(false);
        supportEmailColumn = ColumnBuilder.addAndCreate(this, offlineHeaderDeletingColumn);
        supportEmailColumn.setSinceVersion(11L);
        supportEmailColumn.setName("support_email");
        supportEmailColumn.setRemoteName("support_email");
        supportEmailColumn.setColumnType(6);
        supportEmailColumn.setValueType(8);
        supportEmailColumn.setPrimaryKey(false);
        supportEmailColumn.setUnique(false);
        supportEmailColumn.setNullable(true);
        supportEmailColumn.setUnique(false);
        playInGroupsColumn = ColumnBuilder.addAndCreate(this, supportEmailColumn);
        playInGroupsColumn.setSinceVersion(11L);
        playInGroupsColumn.setName("play_in_groups");
        playInGroupsColumn.setRemoteName("play_in_groups");
        playInGroupsColumn.setColumnType(24);
        playInGroupsColumn.setValueType(2);
        playInGroupsColumn.setPrimaryKey(false);
        playInGroupsColumn.setUnique(false);
        playInGroupsColumn.setNullable(true);
        playInGroupsColumn.setUnique(false);
        showOtherGroupUsersInRankingColumn = ColumnBuilder.addAndCreate(this, playInGroupsColumn);
        showOtherGroupUsersInRankingColumn.setSinceVersion(11L);
        showOtherGroupUsersInRankingColumn.setName("show_other_group_users_in_ranking");
        showOtherGroupUsersInRankingColumn.setRemoteName("show_other_group_users_in_ranking");
        showOtherGroupUsersInRankingColumn.setColumnType(24);
        showOtherGroupUsersInRankingColumn.setValueType(2);
        showOtherGroupUsersInRankingColumn.setPrimaryKey(false);
        showOtherGroupUsersInRankingColumn.setUnique(false);
        showOtherGroupUsersInRankingColumn.setNullable(true);
        showOtherGroupUsersInRankingColumn.setUnique(false);
        rankingGroupIdColumn = ColumnBuilder.addAndCreate(this, showOtherGroupUsersInRankingColumn);
        rankingGroupIdColumn.setSinceVersion(11L);
        rankingGroupIdColumn.setName("ranking_group_id");
        rankingGroupIdColumn.setRemoteName("ranking_group_id");
        // ranking_group_id is the first of four columns with the 2/1 pairing.
        // documentation_question_time, translation_version and custom_icons_version are the other
        // three.
        rankingGroupIdColumn.setColumnType(2);
        rankingGroupIdColumn.setValueType(1);
        rankingGroupIdColumn.setPrimaryKey(false);
        rankingGroupIdColumn.setUnique(false);
        rankingGroupIdColumn.setNullable(true);
        rankingGroupIdColumn.setUnique(false);
        monitorDocumentationColumn = ColumnBuilder.addAndCreate(this, rankingGroupIdColumn);
        monitorDocumentationColumn.setSinceVersion(11L);
        monitorDocumentationColumn.setName("monitor_documentation");
        monitorDocumentationColumn.setRemoteName("monitor_documentation");
        monitorDocumentationColumn.setColumnType(24);
        monitorDocumentationColumn.setValueType(2);
        monitorDocumentationColumn.setPrimaryKey(false);
        monitorDocumentationColumn.setUnique(false);
        monitorDocumentationColumn.setNullable(true);
        monitorDocumentationColumn.setUnique(false);
        pointsDocumentationColumn = ColumnBuilder.addAndCreate(this, monitorDocumentationColumn);
        pointsDocumentationColumn.setSinceVersion(11L);
        pointsDocumentationColumn.setName("points_documentation");
        pointsDocumentationColumn.setRemoteName("points_documentation");
        pointsDocumentationColumn.setColumnType(24);
        pointsDocumentationColumn.setValueType(2);
        pointsDocumentationColumn.setPrimaryKey(false);
        pointsDocumentationColumn.setUnique(false);
        pointsDocumentationColumn.setNullable(true);
        pointsDocumentationColumn.setUnique(false);
        canRateDocumentationColumn = ColumnBuilder.addAndCreate(this, pointsDocumentationColumn);
        canRateDocumentationColumn.setSinceVersion(11L);
        canRateDocumentationColumn.setName("can_rate_documentation");
        canRateDocumentationColumn.setRemoteName("can_rate_documentation");
        canRateDocumentationColumn.setColumnType(24);
        canRateDocumentationColumn.setValueType(2);
        canRateDocumentationColumn.setPrimaryKey(false);
        canRateDocumentationColumn.setUnique(false);
        canRateDocumentationColumn.setNullable(true);
        canRateDocumentationColumn.setUnique(false);
        canCommentDocumentationColumn = ColumnBuilder.addAndCreate(this, canRateDocumentationColumn);
        canCommentDocumentationColumn.setSinceVersion(11L);
        canCommentDocumentationColumn.setName("can_comment_documentation");
        canCommentDocumentationColumn.setRemoteName("can_comment_documentation");
        canCommentDocumentationColumn.setColumnType(24);
        canCommentDocumentationColumn.setValueType(2);
        canCommentDocumentationColumn.setPrimaryKey(false);
        canCommentDocumentationColumn.setUnique(false);
        canCommentDocumentationColumn.setNullable(true);
        canCommentDocumentationColumn.setUnique(false);
        canDownloadDocumentationColumn = ColumnBuilder.addAndCreate(this, canCommentDocumentationColumn);
        // can_download_documentation has since-version 22 although it sits among since-version 11
        // columns. Moving it to a matching position would mean changing the addAndCreate arguments
        // on both sides of its old and new places.
        canDownloadDocumentationColumn.setSinceVersion(22L);
        canDownloadDocumentationColumn.setName("can_download_documentation");
        canDownloadDocumentationColumn.setRemoteName("can_download_documentation");
        canDownloadDocumentationColumn.setColumnType(24);
        canDownloadDocumentationColumn.setValueType(2);
        canDownloadDocumentationColumn.setPrimaryKey(false);
        canDownloadDocumentationColumn.setUnique(false);
        canDownloadDocumentationColumn.setNullable(true);
        canDownloadDocumentationColumn.setUnique(false);
        canFavouriteDocumentationColumn = ColumnBuilder.addAndCreate(this, canDownloadDocumentationColumn);
        canFavouriteDocumentationColumn.setSinceVersion(11L);
        canFavouriteDocumentationColumn.setName("can_favourite_documentation");
        canFavouriteDocumentationColumn.setRemoteName("can_favourite_documentation");
        canFavouriteDocumentationColumn.setColumnType(24);
        canFavouriteDocumentationColumn.setValueType(2);
        canFavouriteDocumentationColumn.setPrimaryKey(false);
        canFavouriteDocumentationColumn.setUnique(false);
        canFavouriteDocumentationColumn.setNullable(true);
        canFavouriteDocumentationColumn.setUnique(false);
        canShareDocumentsColumn = ColumnBuilder.addAndCreate(this, canFavouriteDocumentationColumn);
        // can_share_documents starts the four since-version 12 columns, which run through
        // documentation_game_mode. documentation_question_time among them uses 2/1, and the other
        // three use 24/2.
        canShareDocumentsColumn.setSinceVersion(12L);
        canShareDocumentsColumn.setName("can_share_documents");
        canShareDocumentsColumn.setRemoteName("can_share_documents");
        canShareDocumentsColumn.setColumnType(24);
        canShareDocumentsColumn.setValueType(2);
        canShareDocumentsColumn.setPrimaryKey(false);
        canShareDocumentsColumn.setUnique(false);
        canShareDocumentsColumn.setNullable(true);
        canShareDocumentsColumn.setUnique(false);
        canUploadDocumentsColumn = ColumnBuilder.addAndCreate(this, canShareDocumentsColumn);
        canUploadDocumentsColumn.setSinceVersion(12L);
        canUploadDocumentsColumn.setName("can_upload_documents");
        canUploadDocumentsColumn.setRemoteName("can_upload_documents");
        canUploadDocumentsColumn.setColumnType(24);
        canUploadDocumentsColumn.setValueType(2);
        canUploadDocumentsColumn.setPrimaryKey(false);
        canUploadDocumentsColumn.setUnique(false);
        canUploadDocumentsColumn.setNullable(true);
        canUploadDocumentsColumn.setUnique(false);
        documentationQuestionTimeColumn = ColumnBuilder.addAndCreate(this, canUploadDocumentsColumn);
        documentationQuestionTimeColumn.setSinceVersion(12L);
        documentationQuestionTimeColumn.setName("documentation_question_time");
        documentationQuestionTimeColumn.setRemoteName("documentation_question_time");
        documentationQuestionTimeColumn.setColumnType(2);
        documentationQuestionTimeColumn.setValueType(1);
        documentationQuestionTimeColumn.setPrimaryKey(false);
        documentationQuestionTimeColumn.setUnique(false);
        documentationQuestionTimeColumn.setNullable(true);
        documentationQuestionTimeColumn.setUnique(false);
        documentationGameModeColumn = ColumnBuilder.addAndCreate(this, documentationQuestionTimeColumn);
        documentationGameModeColumn.setSinceVersion(12L);
        documentationGameModeColumn.setName("documentation_game_mode");
        documentationGameModeColumn.setRemoteName("documentation_game_mode");
        documentationGameModeColumn.setColumnType(24);
        documentationGameModeColumn.setValueType(2);
        documentationGameModeColumn.setPrimaryKey(false);
        documentationGameModeColumn.setUnique(false);
        documentationGameModeColumn.setNullable(true);
        documentationGameModeColumn.setUnique(false);
        levelCompletionColumn = ColumnBuilder.addAndCreate(this, documentationGameModeColumn);
        // level_completion starts the since-version 14 columns: level_completion,
        // world_complete_percentage, advanced_documentation_view_mode,
        // can_change_documentation_view_mode and translation_version, then, after
        // custom_icons_version, documentation_autoplay.
        levelCompletionColumn.setSinceVersion(14L);
        levelCompletionColumn.setName("level_completion");
        levelCompletionColumn.setRemoteName("level_completion");
        levelCompletionColumn.setColumnType(24);
        levelCompletionColumn.setValueType(2);
        levelCompletionColumn.setPrimaryKey(false);
        levelCompletionColumn.setUnique(false);
        levelCompletionColumn.setNullable(true);
        levelCompletionColumn.setUnique(false);
        worldCompletePercentageColumn = ColumnBuilder.addAndCreate(this, levelCompletionColumn);
        worldCompletePercentageColumn.setSinceVersion(14L);
        worldCompletePercentageColumn.setName("world_complete_percentage");
        worldCompletePercentageColumn.setRemoteName("world_complete_percentage");
        worldCompletePercentageColumn.setColumnType(1);
        worldCompletePercentageColumn.setValueType(1);
        worldCompletePercentageColumn.setPrimaryKey(false);
        worldCompletePercentageColumn.setUnique(false);
        worldCompletePercentageColumn.setNullable(true);
        worldCompletePercentageColumn.setUnique(false);
        advancedDocumentationViewModeColumn = ColumnBuilder.addAndCreate(this, worldCompletePercentageColumn);
        advancedDocumentationViewModeColumn.setSinceVersion(14L);
        advancedDocumentationViewModeColumn.setName("advanced_documentation_view_mode");
        advancedDocumentationViewModeColumn.setRemoteName("advanced_documentation_view_mode");
        advancedDocumentationViewModeColumn.setColumnType(24);
        advancedDocumentationViewModeColumn.setValueType(2);
        advancedDocumentationViewModeColumn.setPrimaryKey(false);
        advancedDocumentationViewModeColumn.setUnique(false);
        advancedDocumentationViewModeColumn.setNullable(true);
        advancedDocumentationViewModeColumn.setUnique(false);
        canChangeDocumentationViewModeColumn = ColumnBuilder.addAndCreate(this, advancedDocumentationViewModeColumn);
        canChangeDocumentationViewModeColumn.setSinceVersion(14L);
        canChangeDocumentationViewModeColumn.setName("can_change_documentation_view_mode");
        canChangeDocumentationViewModeColumn.setRemoteName("can_change_documentation_view_mode");
        canChangeDocumentationViewModeColumn.setColumnType(24);
        canChangeDocumentationViewModeColumn.setValueType(2);
        canChangeDocumentationViewModeColumn.setPrimaryKey(false);
        canChangeDocumentationViewModeColumn.setUnique(false);
        canChangeDocumentationViewModeColumn.setNullable(true);
        canChangeDocumentationViewModeColumn.setUnique(false);
        this.translationVersionColumn = ColumnBuilder.addAndCreate(this, canChangeDocumentationViewModeColumn);
        this.translationVersionColumn.setSinceVersion(14L);
        this.translationVersionColumn.setName("translation_version");
        this.translationVersionColumn.setRemoteName("translation_version");
        this.translationVersionColumn.setColumnType(2);
        this.translationVersionColumn.setValueType(1);
        this.translationVersionColumn.setPrimaryKey(false);
        this.translationVersionColumn.setUnique(false);
        this.translationVersionColumn.setNullable(true);
        this.translationVersionColumn.setUnique(false);
        customIconsVersionColumn = ColumnBuilder.addAndCreate(this, this.translationVersionColumn);
        // custom_icons_version has since-version 18 and sits between two since-version 14 columns.
        // world_mode and estimated_game_duration, further on, also have 18.
        customIconsVersionColumn.setSinceVersion(18L);
        customIconsVersionColumn.setName("custom_icons_version");
        customIconsVersionColumn.setRemoteName("custom_icons_version");
        customIconsVersionColumn.setColumnType(2);
        customIconsVersionColumn.setValueType(1);
        customIconsVersionColumn.setPrimaryKey(false);
        customIconsVersionColumn.setUnique(false);
        customIconsVersionColumn.setNullable(true);
        customIconsVersionColumn.setUnique(false);
        documentationAutoplayColumn = ColumnBuilder.addAndCreate(this, customIconsVersionColumn);
        documentationAutoplayColumn.setSinceVersion(14L);
        documentationAutoplayColumn.setName("documentation_autoplay");
        documentationAutoplayColumn.setRemoteName("documentation_autoplay");
        documentationAutoplayColumn.setColumnType(24);
        documentationAutoplayColumn.setValueType(2);
        documentationAutoplayColumn.setPrimaryKey(false);
        documentationAutoplayColumn.setUnique(false);
        documentationAutoplayColumn.setNullable(true);
        documentationAutoplayColumn.setUnique(false);
        lastVersionPrivacyPolicyColumn = ColumnBuilder.addAndCreate(this, documentationAutoplayColumn);
        // The policy columns alternate between since-version 16 (last_version_privacy_policy,
        // privacy_policy_enabled) and 22 (last_version_use_policy, use_policy_enabled).
        // Neighbouring columns here therefore differ in version even though they come in matching
        // privacy and use pairs.
        lastVersionPrivacyPolicyColumn.setSinceVersion(16L);
        lastVersionPrivacyPolicyColumn.setName("last_version_privacy_policy");
        lastVersionPrivacyPolicyColumn.setRemoteName("last_version_privacy_policy");
        lastVersionPrivacyPolicyColumn.setColumnType(1);
        lastVersionPrivacyPolicyColumn.setValueType(1);
        lastVersionPrivacyPolicyColumn.setPrimaryKey(false);
        lastVersionPrivacyPolicyColumn.setUnique(false);
        lastVersionPrivacyPolicyColumn.setNullable(true);
        lastVersionPrivacyPolicyColumn.setUnique(false);
        lastVersionUsePolicyColumn = ColumnBuilder.addAndCreate(this, lastVersionPrivacyPolicyColumn);
        lastVersionUsePolicyColumn.setSinceVersion(22L);
        lastVersionUsePolicyColumn.setName("last_version_use_policy");
        lastVersionUsePolicyColumn.setRemoteName("last_version_use_policy");
        lastVersionUsePolicyColumn.setColumnType(1);
        lastVersionUsePolicyColumn.setValueType(1);
        lastVersionUsePolicyColumn.setPrimaryKey(false);
        lastVersionUsePolicyColumn.setUnique(false);
        lastVersionUsePolicyColumn.setNullable(true);
        lastVersionUsePolicyColumn.setUnique(false);
        privacyPolicyEnabledColumn = ColumnBuilder.addAndCreate(this, lastVersionUsePolicyColumn);
        privacyPolicyEnabledColumn.setSinceVersion(16L);
        privacyPolicyEnabledColumn.setName("privacy_policy_enabled");
        privacyPolicyEnabledColumn.setRemoteName("privacy_policy_enabled");
        privacyPolicyEnabledColumn.setColumnType(24);
        privacyPolicyEnabledColumn.setValueType(2);
        privacyPolicyEnabledColumn.setPrimaryKey(false);
        privacyPolicyEnabledColumn.setUnique(false);
        privacyPolicyEnabledColumn.setNullable(true);
        privacyPolicyEnabledColumn.setUnique(false);
        usePolicyEnabledColumn = ColumnBuilder.addAndCreate(this, privacyPolicyEnabledColumn);
        usePolicyEnabledColumn.setSinceVersion(22L);
        usePolicyEnabledColumn.setName("use_policy_enabled");
        usePolicyEnabledColumn.setRemoteName("use_policy_enabled");
        usePolicyEnabledColumn.setColumnType(24);
        usePolicyEnabledColumn.setValueType(2);
        usePolicyEnabledColumn.setPrimaryKey(false);
        usePolicyEnabledColumn.setUnique(false);
        usePolicyEnabledColumn.setNullable(true);
        usePolicyEnabledColumn.setUnique(false);
        thirdPartyAuthenticationColumn = ColumnBuilder.addAndCreate(this, usePolicyEnabledColumn);
        // third_party_authentication (20) and third_party_authentication_url (21) are the only
        // columns with those two since-versions. The flag uses 24/2 and the url uses 6/8.
        thirdPartyAuthenticationColumn.setSinceVersion(20L);
        thirdPartyAuthenticationColumn.setName("third_party_authentication");
        thirdPartyAuthenticationColumn.setRemoteName("third_party_authentication");
        thirdPartyAuthenticationColumn.setColumnType(24);
        thirdPartyAuthenticationColumn.setValueType(2);
        thirdPartyAuthenticationColumn.setPrimaryKey(false);
        thirdPartyAuthenticationColumn.setUnique(false);
        thirdPartyAuthenticationColumn.setNullable(true);
        thirdPartyAuthenticationColumn.setUnique(false);
        thirdPartyAuthenticationUrlColumn = ColumnBuilder.addAndCreate(this, thirdPartyAuthenticationColumn);
        thirdPartyAuthenticationUrlColumn.setSinceVersion(21L);
        thirdPartyAuthenticationUrlColumn.setName("third_party_authentication_url");
        thirdPartyAuthenticationUrlColumn.setRemoteName("third_party_authentication_url");
        thirdPartyAuthenticationUrlColumn.setColumnType(6);
        thirdPartyAuthenticationUrlColumn.setValueType(8);
        thirdPartyAuthenticationUrlColumn.setPrimaryKey(false);
        thirdPartyAuthenticationUrlColumn.setUnique(false);
        thirdPartyAuthenticationUrlColumn.setNullable(true);
        thirdPartyAuthenticationUrlColumn.setUnique(false);
        worldModeColumn = ColumnBuilder.addAndCreate(this, thirdPartyAuthenticationUrlColumn);
        // world_mode uses the 6/8 pairing, while estimated_game_duration after it uses 1/1; both
        // have since-version 18.
        worldModeColumn.setSinceVersion(18L);
        worldModeColumn.setName("world_mode");
        worldModeColumn.setRemoteName("world_mode");
        worldModeColumn.setColumnType(6);
        worldModeColumn.setValueType(8);
        worldModeColumn.setPrimaryKey(false);
        worldModeColumn.setUnique(false);
        worldModeColumn.setNullable(true);
        worldModeColumn.setUnique(false);
        estimatedGameDurationColumn = ColumnBuilder.addAndCreate(this, worldModeColumn);
        estimatedGameDurationColumn.setSinceVersion(18L);
        estimatedGameDurationColumn.setName("estimated_game_duration");
        estimatedGameDurationColumn.setRemoteName("estimated_game_duration");
        estimatedGameDurationColumn.setColumnType(1);
        estimatedGameDurationColumn.setValueType(1);
        estimatedGameDurationColumn.setPrimaryKey(false);
        estimatedGameDurationColumn.setUnique(false);
        estimatedGameDurationColumn.setNullable(true);
        estimatedGameDurationColumn.setUnique(false);
        showPlayFilterColumn = ColumnBuilder.addAndCreate(this, estimatedGameDurationColumn);
        // show_play_filter starts twelve since-version 19 columns, all with the 24/2 pairing,
        // ending at auto_register_validation.
        showPlayFilterColumn.setSinceVersion(19L);
        showPlayFilterColumn.setName("show_play_filter");
        showPlayFilterColumn.setRemoteName("show_play_filter");
        showPlayFilterColumn.setColumnType(24);
        showPlayFilterColumn.setValueType(2);
        showPlayFilterColumn.setPrimaryKey(false);
        showPlayFilterColumn.setUnique(false);
        showPlayFilterColumn.setNullable(true);
        showPlayFilterColumn.setUnique(false);
        showQuestionFilterColumn = ColumnBuilder.addAndCreate(this, showPlayFilterColumn);
        showQuestionFilterColumn.setSinceVersion(19L);
        showQuestionFilterColumn.setName("show_question_filter");
        showQuestionFilterColumn.setRemoteName("show_question_filter");
        showQuestionFilterColumn.setColumnType(24);
        showQuestionFilterColumn.setValueType(2);
        showQuestionFilterColumn.setPrimaryKey(false);
        showQuestionFilterColumn.setUnique(false);
        showQuestionFilterColumn.setNullable(true);
        showQuestionFilterColumn.setUnique(false);
        showFavouriteFilterColumn = ColumnBuilder.addAndCreate(this, showQuestionFilterColumn);
        showFavouriteFilterColumn.setSinceVersion(19L);
        showFavouriteFilterColumn.setName("show_favourite_filter");
        showFavouriteFilterColumn.setRemoteName("show_favourite_filter");
        showFavouriteFilterColumn.setColumnType(24);
        showFavouriteFilterColumn.setValueType(2);
        showFavouriteFilterColumn.setPrimaryKey(false);
        showFavouriteFilterColumn.setUnique(false);
        showFavouriteFilterColumn.setNullable(true);
        showFavouriteFilterColumn.setUnique(false);
        showNewFilterColumn = ColumnBuilder.addAndCreate(this, showFavouriteFilterColumn);
        showNewFilterColumn.setSinceVersion(19L);
        showNewFilterColumn.setName("show_new_filter");
        showNewFilterColumn.setRemoteName("show_new_filter");
        showNewFilterColumn.setColumnType(24);
        showNewFilterColumn.setValueType(2);
        showNewFilterColumn.setPrimaryKey(false);
        showNewFilterColumn.setUnique(false);
        showNewFilterColumn.setNullable(true);
        showNewFilterColumn.setUnique(false);
        showOrderFilterColumn = ColumnBuilder.addAndCreate(this, showNewFilterColumn);
        showOrderFilterColumn.setSinceVersion(19L);
        showOrderFilterColumn.setName("show_order_filter");
        showOrderFilterColumn.setRemoteName("show_order_filter");
        showOrderFilterColumn.setColumnType(24);
        showOrderFilterColumn.setValueType(2);
        showOrderFilterColumn.setPrimaryKey(false);
        showOrderFilterColumn.setUnique(false);
        showOrderFilterColumn.setNullable(true);
        showOrderFilterColumn.setUnique(false);
        showCompletedFilterColumn = ColumnBuilder.addAndCreate(this, showOrderFilterColumn);
        showCompletedFilterColumn.setSinceVersion(19L);
        showCompletedFilterColumn.setName("show_completed_filter");
        showCompletedFilterColumn.setRemoteName("show_completed_filter");
        showCompletedFilterColumn.setColumnType(24);
        showCompletedFilterColumn.setValueType(2);
        showCompletedFilterColumn.setPrimaryKey(false);
        showCompletedFilterColumn.setUnique(false);
        showCompletedFilterColumn.setNullable(true);
        showCompletedFilterColumn.setUnique(false);
        showUserRankingColumn = ColumnBuilder.addAndCreate(this, showCompletedFilterColumn);
        showUserRankingColumn.setSinceVersion(19L);
        showUserRankingColumn.setName("show_user_ranking");
        showUserRankingColumn.setRemoteName("show_user_ranking");
        showUserRankingColumn.setColumnType(24);
        showUserRankingColumn.setValueType(2);
        showUserRankingColumn.setPrimaryKey(false);
        showUserRankingColumn.setUnique(false);
        showUserRankingColumn.setNullable(true);
        showUserRankingColumn.setUnique(false);
        showUserLevelColumn = ColumnBuilder.addAndCreate(this, showUserRankingColumn);
        showUserLevelColumn.setSinceVersion(19L);
        showUserLevelColumn.setName("show_user_level");
        showUserLevelColumn.setRemoteName("show_user_level");
        showUserLevelColumn.setColumnType(24);
        showUserLevelColumn.setValueType(2);
        showUserLevelColumn.setPrimaryKey(false);
        showUserLevelColumn.setUnique(false);
        showUserLevelColumn.setNullable(true);
        showUserLevelColumn.setUnique(false);
        hasLinkedinLoginColumn = ColumnBuilder.addAndCreate(this, showUserLevelColumn);
        hasLinkedinLoginColumn.setSinceVersion(19L);
        hasLinkedinLoginColumn.setName("has_linkedin_login");
        hasLinkedinLoginColumn.setRemoteName("has_linkedin_login");
        hasLinkedinLoginColumn.setColumnType(24);
        hasLinkedinLoginColumn.setValueType(2);
        hasLinkedinLoginColumn.setPrimaryKey(false);
        hasLinkedinLoginColumn.setUnique(false);
        hasLinkedinLoginColumn.setNullable(true);
        hasLinkedinLoginColumn.setUnique(false);
        hasFacebookLoginColumn = ColumnBuilder.addAndCreate(this, hasLinkedinLoginColumn);
        hasFacebookLoginColumn.setSinceVersion(19L);
        hasFacebookLoginColumn.setName("has_facebook_login");
        hasFacebookLoginColumn.setRemoteName("has_facebook_login");
        hasFacebookLoginColumn.setColumnType(24);
        hasFacebookLoginColumn.setValueType(2);
        hasFacebookLoginColumn.setPrimaryKey(false);
        hasFacebookLoginColumn.setUnique(false);
        hasFacebookLoginColumn.setNullable(true);
        hasFacebookLoginColumn.setUnique(false);
        hasCreateAccountColumn = ColumnBuilder.addAndCreate(this, hasFacebookLoginColumn);
        hasCreateAccountColumn.setSinceVersion(19L);
        hasCreateAccountColumn.setName("has_create_account");
        hasCreateAccountColumn.setRemoteName("has_create_account");
        hasCreateAccountColumn.setColumnType(24);
        hasCreateAccountColumn.setValueType(2);
        hasCreateAccountColumn.setPrimaryKey(false);
        hasCreateAccountColumn.setUnique(false);
        hasCreateAccountColumn.setNullable(true);
        hasCreateAccountColumn.setUnique(false);
        autoRegisterValidationColumn = ColumnBuilder.addAndCreate(this, hasCreateAccountColumn);
        autoRegisterValidationColumn.setSinceVersion(19L);
        autoRegisterValidationColumn.setName("auto_register_validation");
        autoRegisterValidationColumn.setRemoteName("auto_register_validation");
        autoRegisterValidationColumn.setColumnType(24);
        autoRegisterValidationColumn.setValueType(2);
        autoRegisterValidationColumn.setPrimaryKey(false);
        autoRegisterValidationColumn.setUnique(false);
        autoRegisterValidationColumn.setNullable(true);
        autoRegisterValidationColumn.setUnique(false);
        usePolicyTextColumn = ColumnBuilder.addAndCreate(this, autoRegisterValidationColumn);
        // The six policy text, title and checkbox columns share since-version 22 and the 6/8
        // pairing. At the end of defineFields each one is also reached through one of the PRIVACY_
        // or USE_ aliases, whose names do not match the column names one to one.
        usePolicyTextColumn.setSinceVersion(22L);
        usePolicyTextColumn.setName("use_policy_text");
        usePolicyTextColumn.setRemoteName("use_policy_text");
        usePolicyTextColumn.setColumnType(6);
        usePolicyTextColumn.setValueType(8);
        usePolicyTextColumn.setPrimaryKey(false);
        usePolicyTextColumn.setUnique(false);
        usePolicyTextColumn.setNullable(true);
        usePolicyTextColumn.setUnique(false);
        usePolicyTitleColumn = ColumnBuilder.addAndCreate(this, usePolicyTextColumn);
        usePolicyTitleColumn.setSinceVersion(22L);
        usePolicyTitleColumn.setName("use_policy_title");
        usePolicyTitleColumn.setRemoteName("use_policy_title");
        usePolicyTitleColumn.setColumnType(6);
        usePolicyTitleColumn.setValueType(8);
        usePolicyTitleColumn.setPrimaryKey(false);
        usePolicyTitleColumn.setUnique(false);
        usePolicyTitleColumn.setNullable(true);
        usePolicyTitleColumn.setUnique(false);
        usePolicyCheckboxColumn = ColumnBuilder.addAndCreate(this, usePolicyTitleColumn);
        usePolicyCheckboxColumn.setSinceVersion(22L);
        usePolicyCheckboxColumn.setName("use_policy_checkbox");
        usePolicyCheckboxColumn.setRemoteName("use_policy_checkbox");
        usePolicyCheckboxColumn.setColumnType(6);
        usePolicyCheckboxColumn.setValueType(8);
        usePolicyCheckboxColumn.setPrimaryKey(false);
        usePolicyCheckboxColumn.setUnique(false);
        usePolicyCheckboxColumn.setNullable(true);
        usePolicyCheckboxColumn.setUnique(false);
        privacyPolicyTextColumn = ColumnBuilder.addAndCreate(this, usePolicyCheckboxColumn);
        privacyPolicyTextColumn.setSinceVersion(22L);
        privacyPolicyTextColumn.setName("privacy_policy_text");
        privacyPolicyTextColumn.setRemoteName("privacy_policy_text");
        privacyPolicyTextColumn.setColumnType(6);
        privacyPolicyTextColumn.setValueType(8);
        privacyPolicyTextColumn.setPrimaryKey(false);
        privacyPolicyTextColumn.setUnique(false);
        privacyPolicyTextColumn.setNullable(true);
        privacyPolicyTextColumn.setUnique(false);
        privacyPolicyTitleColumn = ColumnBuilder.addAndCreate(this, privacyPolicyTextColumn);
        privacyPolicyTitleColumn.setSinceVersion(22L);
        privacyPolicyTitleColumn.setName("privacy_policy_title");
        privacyPolicyTitleColumn.setRemoteName("privacy_policy_title");
        privacyPolicyTitleColumn.setColumnType(6);
        privacyPolicyTitleColumn.setValueType(8);
        privacyPolicyTitleColumn.setPrimaryKey(false);
        privacyPolicyTitleColumn.setUnique(false);
        privacyPolicyTitleColumn.setNullable(true);
        privacyPolicyTitleColumn.setUnique(false);
        privacyPolicyCheckboxColumn = ColumnBuilder.addAndCreate(this, privacyPolicyTitleColumn);
        privacyPolicyCheckboxColumn.setSinceVersion(22L);
        privacyPolicyCheckboxColumn.setName("privacy_policy_checkbox");
        privacyPolicyCheckboxColumn.setRemoteName("privacy_policy_checkbox");
        privacyPolicyCheckboxColumn.setColumnType(6);
        privacyPolicyCheckboxColumn.setValueType(8);
        privacyPolicyCheckboxColumn.setPrimaryKey(false);
        privacyPolicyCheckboxColumn.setUnique(false);
        privacyPolicyCheckboxColumn.setNullable(true);
        privacyPolicyCheckboxColumn.setUnique(false);
        splashBgImageColumn = ColumnBuilder.addAndCreate(this, privacyPolicyCheckboxColumn);
        splashBgImageColumn.setSinceVersion(22L);
        splashBgImageColumn.setName("splash_bg_image");
        splashBgImageColumn.setRemoteName("splash_bg_image");
        splashBgImageColumn.setColumnType(6);
        splashBgImageColumn.setValueType(8);
        splashBgImageColumn.setPrimaryKey(false);
        splashBgImageColumn.setUnique(false);
        splashBgImageColumn.setNullable(true);
        splashBgImageColumn.setUnique(false);
        splashFgImageColumn = ColumnBuilder.addAndCreate(this, splashBgImageColumn);
        splashFgImageColumn.setSinceVersion(22L);
        splashFgImageColumn.setName("splash_fg_image");
        splashFgImageColumn.setRemoteName("splash_fg_image");
        splashFgImageColumn.setColumnType(6);
        splashFgImageColumn.setValueType(8);
        splashFgImageColumn.setPrimaryKey(false);
        splashFgImageColumn.setUnique(false);
        splashFgImageColumn.setNullable(true);
        splashFgImageColumn.setUnique(false);
        showDownloadFilterColumn = ColumnBuilder.addAndCreate(this, splashFgImageColumn);
        // show_download_filter and show_link_filter have since-version 22 like the splash columns
        // above, but use 24/2 instead of 6/8.
        showDownloadFilterColumn.setSinceVersion(22L);
        showDownloadFilterColumn.setName("show_download_filter");
        showDownloadFilterColumn.setRemoteName("show_download_filter");
        showDownloadFilterColumn.setColumnType(24);
        showDownloadFilterColumn.setValueType(2);
        showDownloadFilterColumn.setPrimaryKey(false);
        showDownloadFilterColumn.setUnique(false);
        showDownloadFilterColumn.setNullable(true);
        showDownloadFilterColumn.setUnique(false);
        showLinkFilterColumn = ColumnBuilder.addAndCreate(this, showDownloadFilterColumn);
        showLinkFilterColumn.setSinceVersion(22L);
        showLinkFilterColumn.setName("show_link_filter");
        showLinkFilterColumn.setRemoteName("show_link_filter");
        showLinkFilterColumn.setColumnType(24);
        showLinkFilterColumn.setValueType(2);
        showLinkFilterColumn.setPrimaryKey(false);
        showLinkFilterColumn.setUnique(false);
        showLinkFilterColumn.setNullable(true);
        showLinkFilterColumn.setUnique(false);
        chatSupportEnabledColumn = ColumnBuilder.addAndCreate(this, showLinkFilterColumn);
        // chat_support_enabled, chat_share_documents and user_can_set_difficulty have
        // since-version 23.
        chatSupportEnabledColumn.setSinceVersion(23L);
        chatSupportEnabledColumn.setName("chat_support_enabled");
        chatSupportEnabledColumn.setRemoteName("chat_support_enabled");
        chatSupportEnabledColumn.setColumnType(24);
        chatSupportEnabledColumn.setValueType(2);
        chatSupportEnabledColumn.setPrimaryKey(false);
        chatSupportEnabledColumn.setUnique(false);
        chatSupportEnabledColumn.setNullable(true);
        chatSupportEnabledColumn.setUnique(false);
        chatShareDocumentsColumn = ColumnBuilder.addAndCreate(this, chatSupportEnabledColumn);
        chatShareDocumentsColumn.setSinceVersion(23L);
        chatShareDocumentsColumn.setName("chat_share_documents");
        chatShareDocumentsColumn.setRemoteName("chat_share_documents");
        chatShareDocumentsColumn.setColumnType(24);
        chatShareDocumentsColumn.setValueType(2);
        chatShareDocumentsColumn.setPrimaryKey(false);
        chatShareDocumentsColumn.setUnique(false);
        chatShareDocumentsColumn.setNullable(true);
        chatShareDocumentsColumn.setUnique(false);
        userCanSetDifficultyColumn = ColumnBuilder.addAndCreate(this, chatShareDocumentsColumn);
        userCanSetDifficultyColumn.setSinceVersion(23L);
        userCanSetDifficultyColumn.setName("user_can_set_difficulty");
        userCanSetDifficultyColumn.setRemoteName("user_can_set_difficulty");
        userCanSetDifficultyColumn.setColumnType(24);
        userCanSetDifficultyColumn.setValueType(2);
        userCanSetDifficultyColumn.setPrimaryKey(false);
        userCanSetDifficultyColumn.setUnique(false);
        userCanSetDifficultyColumn.setNullable(true);
        userCanSetDifficultyColumn.setUnique(false);
        userCanEditProfileColumn = ColumnBuilder.addAndCreate(this, userCanSetDifficultyColumn);
        // user_can_edit_profile is the only column with since-version 24, and the canEditProfile
        // alias points at it.
        userCanEditProfileColumn.setSinceVersion(24L);
        userCanEditProfileColumn.setName("user_can_edit_profile");
        userCanEditProfileColumn.setRemoteName("user_can_edit_profile");
        userCanEditProfileColumn.setColumnType(24);
        userCanEditProfileColumn.setValueType(2);
        userCanEditProfileColumn.setPrimaryKey(false);
        userCanEditProfileColumn.setUnique(false);
        userCanEditProfileColumn.setNullable(true);
        userCanEditProfileColumn.setUnique(false);
        showsCompletionColumn = ColumnBuilder.addAndCreate(this, userCanEditProfileColumn);
        // shows_completion and documentation_upload_points have since-version 28. The first uses
        // 24/2 and the second 1/1.
        showsCompletionColumn.setSinceVersion(28L);
        showsCompletionColumn.setName("shows_completion");
        showsCompletionColumn.setRemoteName("shows_completion");
        showsCompletionColumn.setColumnType(24);
        showsCompletionColumn.setValueType(2);
        showsCompletionColumn.setPrimaryKey(false);
        showsCompletionColumn.setUnique(false);
        showsCompletionColumn.setNullable(true);
        showsCompletionColumn.setUnique(false);
        documentationUploadPointsColumn = ColumnBuilder.addAndCreate(this, showsCompletionColumn);
        documentationUploadPointsColumn.setSinceVersion(28L);
        documentationUploadPointsColumn.setName("documentation_upload_points");
        documentationUploadPointsColumn.setRemoteName("documentation_upload_points");
        documentationUploadPointsColumn.setColumnType(1);
        documentationUploadPointsColumn.setValueType(1);
        documentationUploadPointsColumn.setPrimaryKey(false);
        documentationUploadPointsColumn.setUnique(false);
        documentationUploadPointsColumn.setNullable(true);
        documentationUploadPointsColumn.setUnique(false);
        canLikeDocumentsColumn = ColumnBuilder.addAndCreate(this, documentationUploadPointsColumn);
        // can_like_documents has since-version 29, the highest in the chain, and is the last
        // column that gets a setSinceVersion call.
        canLikeDocumentsColumn.setSinceVersion(29L);
        canLikeDocumentsColumn.setName("can_like_documents");
        canLikeDocumentsColumn.setRemoteName("can_like_documents");
        canLikeDocumentsColumn.setColumnType(24);
        canLikeDocumentsColumn.setValueType(2);
        canLikeDocumentsColumn.setPrimaryKey(false);
        canLikeDocumentsColumn.setUnique(false);
        canLikeDocumentsColumn.setNullable(true);
        canLikeDocumentsColumn.setUnique(false);
        // status is the only column with column type 25 and value type 6. At the end of
        // defineFields it also becomes stateField, so changing its definition changes the
        // column the sync engine uses for that role. Like the six columns after it, it carries no
        // since-version.
        statusColumn = ColumnBuilder.addAndCreate(this, canLikeDocumentsColumn);
        statusColumn.setName("status");
        statusColumn.setRemoteName("status");
        statusColumn.setColumnType(25);
        statusColumn.setValueType(6);
        statusColumn.setPrimaryKey(false);
        statusColumn.setUnique(false);
        statusColumn.setNullable(true);
        statusColumn.setUnique(false);
        // useralta, usermod and userbaja use the 3/1 pairing of id and theme_id. The three fecha
        // columns after them use 1/1.
        useraltaColumn = ColumnBuilder.addAndCreate(this, statusColumn);
        useraltaColumn.setName("useralta");
        useraltaColumn.setRemoteName("useralta");
        useraltaColumn.setColumnType(3);
        useraltaColumn.setValueType(1);
        useraltaColumn.setPrimaryKey(false);
        useraltaColumn.setUnique(false);
        useraltaColumn.setNullable(true);
        useraltaColumn.setUnique(false);
        usermodColumn = ColumnBuilder.addAndCreate(this, useraltaColumn);
        usermodColumn.setName("usermod");
        usermodColumn.setRemoteName("usermod");
        usermodColumn.setColumnType(3);
        usermodColumn.setValueType(1);
        usermodColumn.setPrimaryKey(false);
        usermodColumn.setUnique(false);
        usermodColumn.setNullable(true);
        usermodColumn.setUnique(false);
        userbajaColumn = ColumnBuilder.addAndCreate(this, usermodColumn);
        userbajaColumn.setName("userbaja");
        userbajaColumn.setRemoteName("userbaja");
        userbajaColumn.setColumnType(3);
        userbajaColumn.setValueType(1);
        userbajaColumn.setPrimaryKey(false);
        userbajaColumn.setUnique(false);
        userbajaColumn.setNullable(true);
        userbajaColumn.setUnique(false);
        fechaaltaColumn = ColumnBuilder.addAndCreate(this, userbajaColumn);
        fechaaltaColumn.setName("fechaalta");
        fechaaltaColumn.setRemoteName("fechaalta");
        // fechaalta, fechamod and fechabaja are defined like any other nullable 1/1 column. Their
        // special roles come only from the assignments that follow addField.
        fechaaltaColumn.setColumnType(1);
        fechaaltaColumn.setValueType(1);
        fechaaltaColumn.setPrimaryKey(false);
        fechaaltaColumn.setUnique(false);
        fechaaltaColumn.setNullable(true);
        fechaaltaColumn.setUnique(false);
        fechamodColumn = ColumnBuilder.addAndCreate(this, fechaaltaColumn);
        fechamodColumn.setName("fechamod");
        fechamodColumn.setRemoteName("fechamod");
        fechamodColumn.setColumnType(1);
        fechamodColumn.setValueType(1);
        fechamodColumn.setPrimaryKey(false);
        fechamodColumn.setUnique(false);
        fechamodColumn.setNullable(true);
        fechamodColumn.setUnique(false);
        fechabajaColumn = ColumnBuilder.addAndCreate(this, fechamodColumn);
        fechabajaColumn.setName("fechabaja");
        fechabajaColumn.setRemoteName("fechabaja");
        fechabajaColumn.setColumnType(1);
        fechabajaColumn.setValueType(1);
        fechabajaColumn.setPrimaryKey(false);
        fechabajaColumn.setUnique(false);
        fechabajaColumn.setNullable(true);
        fechabajaColumn.setUnique(false);
        // sin_version uses the 1/1 pairing and has no since-version. As the final column it is
        // registered by the addField call below instead of through the builder.
        sinVersionColumn = ColumnBuilder.addAndCreate(this, fechabajaColumn);
        sinVersionColumn.setName("sin_version");
        sinVersionColumn.setRemoteName("sin_version");
        sinVersionColumn.setColumnType(1);
        sinVersionColumn.setValueType(1);
        sinVersionColumn.setPrimaryKey(false);
        sinVersionColumn.setUnique(false);
        sinVersionColumn.setNullable(true);
        sinVersionColumn.setUnique(false);
        // sin_version is the last link and is never passed to addAndCreate, so it has to be
        // registered here directly. Counting check: 122 addAndCreate calls hand over id through
        // fechabaja, and this call makes 123, one per FieldKey field above. A column appended
        // after sin_version must pass sinVersionColumn to addAndCreate and move this addField
        // call to the new last column. Otherwise sin_version would be added twice and the new
        // column not at all.
        addField(sinVersionColumn);

        // bookkeeping columns used by the sync engine
        versionField = fechaaltaColumn;
        // These assignments reuse the FieldKey objects built above and create no new columns. A
        // setter called later on timestampField therefore also changes fechamodColumn, and the
        // same holds for the other three.
        timestampField = fechamodColumn;
        deletedField = fechabajaColumn;
        stateField = statusColumn;

        // Alias assignments add no columns: they copy references after every column exists, and
        // none goes through addField or addAndCreate. avatarType and avatarMode both point at
        // world_user_icon_mode.
        avatarType = worldUserIconModeColumn;
        avatarMode = worldUserIconModeColumn;
        canSelectCategory = canSelectCategoryColumn;
        // The upload sheet's difficulty picker.
        messageTime = userCanSetDifficultyColumn;
        // canEditProfile is user_can_edit_profile, and canSelectCategory above it is the column of
        // the same name.
        canEditProfile = userCanEditProfileColumn;
        // Third-party accounts have no password here and sign in on the integrated login screen.
        hidePassword = thirdPartyAuthenticationColumn;
        registeredKey = thirdPartyAuthenticationColumn;
        scopeId = rankingGroupIdColumn;
        multipleImages = showHotSpotsColumn;
        // The policy checkboxes carry the checkbox text, the labels the title, the web views the text.
        PRIVACY_TITLE = privacyPolicyCheckboxColumn;
        PRIVACY_TEXT = privacyPolicyTitleColumn;
        PRIVACY_HTML = privacyPolicyTextColumn;
        // The USE_ aliases are shifted in the same way as the PRIVACY_ ones: USE_TITLE is
        // use_policy_checkbox, USE_TEXT is use_policy_title and USE_HTML is use_policy_text.
        USE_TITLE = usePolicyCheckboxColumn;
        USE_TEXT = usePolicyTitleColumn;
        USE_HTML = usePolicyTextColumn;
    }

    /**
     * Links world rows to their child tables and to their theme. Preconditions: defineFields must
     * already have run, because idColumn and themeIdColumn are read here and are null before that.
     * database must be an AppDatabase, or every cast throws ClassCastException. Each table reached
     * through it (bets, tabs, avatars, difficulties, shareTimes, locales, userWorlds,
     * questionCategories, links, profileCustomization, privacyConfiguration, themes) must already
     * hold its key columns, because their values are read once here and not looked up again.
     */
    @Override
    public final void defineRelations() {
        // Each relation is built the same way: create the Relation, set its related and owner
        // tables, name, inverse name and kind, attach the keys, then call addRelation. The public
        // field is assigned before addRelation, so it is non-null by the time the relation is
        // registered.
        betsTable = new Relation();
        betsTable.relatedTable = LevelHolder.instance;
        betsTable.ownerTable = SharedRecordC.instance;
        betsTable.name = "bets";
        betsTable.inverseName = "bet";
        // kind 2 is shared by all eleven relations that use idColumn as the parent key. The theme
        // relation alone uses 1.
        betsTable.kind = 2;
        betsTable.setParentKey(idColumn);
        // The child key is read through a fresh cast of database for every relation. Every
        // relation therefore depends on database being an AppDatabase at the moment defineRelations
        // runs.
        betsTable.addLocalKey(((AppDatabase) database).bets.worldId);
        addRelation(betsTable);
        tabsTable = new Relation();
        tabsTable.relatedTable = FolderRegistry.instance;
        tabsTable.ownerTable = SharedRecordC.instance;
        tabsTable.name = "tabs";
        tabsTable.inverseName = "tab";
        tabsTable.kind = 2;
        tabsTable.setParentKey(idColumn);
        // setChildKey is used here and for avatars, difficulties, share_times, locales, links,
        // profile_customization and privacy_configuration. Each of these reads a field named
        // worldIdColumn from the matching table object in AppDatabase.
        tabsTable.setChildKey(((AppDatabase) database).tabs.worldIdColumn);
        addRelation(tabsTable);
        avatarsTable = new Relation();
        avatarsTable.relatedTable = WorldTable.instance;
        avatarsTable.ownerTable = SharedRecordC.instance;
        avatarsTable.name = "avatars";
        avatarsTable.inverseName = "avatar";
        avatarsTable.kind = 2;
        avatarsTable.setParentKey(idColumn);
        avatarsTable.setChildKey(((AppDatabase) database).avatars.worldIdColumn);
        addRelation(avatarsTable);
        difficultiesTable = new Relation();
        difficultiesTable.relatedTable = DifficultyRelationKind.instance;
        difficultiesTable.ownerTable = SharedRecordC.instance;
        difficultiesTable.name = "difficulties";
        difficultiesTable.inverseName = "difficulty";
        difficultiesTable.kind = 2;
        difficultiesTable.setParentKey(idColumn);
        difficultiesTable.setChildKey(((AppDatabase) database).difficulties.worldIdColumn);
        addRelation(difficultiesTable);
        shareTimesTable = new Relation();
        shareTimesTable.relatedTable = ShareTimeTable.instance;
        shareTimesTable.ownerTable = SharedRecordC.instance;
        // share_times, and later profile_customization and privacy_configuration, are snake_case,
        // while userWorlds and questionCategories are camelCase. The strings are stored as
        // written, so a lookup by name must match them exactly.
        shareTimesTable.name = "share_times";
        shareTimesTable.inverseName = "share_time";
        shareTimesTable.kind = 2;
        shareTimesTable.setParentKey(idColumn);
        shareTimesTable.setChildKey(((AppDatabase) database).shareTimes.worldIdColumn);
        addRelation(shareTimesTable);
        localesTable = new Relation();
        localesTable.relatedTable = LocaleTable.instance;
        localesTable.ownerTable = SharedRecordC.instance;
        localesTable.name = "locales";
        localesTable.inverseName = "locale";
        localesTable.kind = 2;
        localesTable.setParentKey(idColumn);
        localesTable.setChildKey(((AppDatabase) database).locales.worldIdColumn);
        addRelation(localesTable);
        userWorldsTable = new Relation();
        userWorldsTable.relatedTable = ForeignKeyAction.instance;
        userWorldsTable.ownerTable = SharedRecordC.instance;
        userWorldsTable.name = "userWorlds";
        userWorldsTable.inverseName = "world";
        userWorldsTable.kind = 2;
        userWorldsTable.setParentKey(idColumn);
        // userWorlds takes its key from the AppDatabase field userTable, not from a field named
        // after the relation, and passes it to addLocalKey.
        userWorldsTable.addLocalKey(((AppDatabase) database).userTable.worldIdColumn);
        addRelation(userWorldsTable);
        questionCategoriesTable = new Relation();
        questionCategoriesTable.relatedTable = QuestionCategorySchema.instance;
        questionCategoriesTable.ownerTable = SharedRecordC.instance;
        questionCategoriesTable.name = "questionCategories";
        questionCategoriesTable.inverseName = "world";
        questionCategoriesTable.kind = 2;
        questionCategoriesTable.setParentKey(idColumn);
        // questionCategoryTable exposes its key as worldId, like bets, not as worldIdColumn like
        // the setChildKey relations.
        questionCategoriesTable.addLocalKey(((AppDatabase) database).questionCategoryTable.worldId);
        addRelation(questionCategoriesTable);
        linksTable = new Relation();
        linksTable.relatedTable = ContentTable.instance;
        linksTable.ownerTable = SharedRecordC.instance;
        linksTable.name = "links";
        linksTable.inverseName = "world";
        linksTable.kind = 2;
        linksTable.setParentKey(idColumn);
        linksTable.setChildKey(((AppDatabase) database).links.worldIdColumn);
        addRelation(linksTable);
        profileCustomizationTable = new Relation();
        profileCustomizationTable.relatedTable = ProfileCustomizationTable.instance;
        profileCustomizationTable.ownerTable = SharedRecordC.instance;
        profileCustomizationTable.name = "profile_customization";
        profileCustomizationTable.inverseName = "world";
        profileCustomizationTable.kind = 2;
        profileCustomizationTable.setParentKey(idColumn);
        profileCustomizationTable.setChildKey(((AppDatabase) database).profileCustomization.worldIdColumn);
        addRelation(profileCustomizationTable);
        privacyConfigurationTable = new Relation();
        privacyConfigurationTable.relatedTable = ScoreHolder.instance;
        privacyConfigurationTable.ownerTable = SharedRecordC.instance;
        privacyConfigurationTable.name = "privacy_configuration";
        privacyConfigurationTable.inverseName = "world";
        privacyConfigurationTable.kind = 2;
        privacyConfigurationTable.setParentKey(idColumn);
        privacyConfigurationTable.setChildKey(((AppDatabase) database).privacyConfiguration.worldIdColumn);
        addRelation(privacyConfigurationTable);
        themeTable = new Relation();
        // The table roles are swapped compared with the eleven relations above.
        // SharedRecordC.instance, the owner in all of those, is the related table here, and
        // ThemeTable2.instance is the owner.
        themeTable.relatedTable = SharedRecordC.instance;
        themeTable.ownerTable = ThemeTable2.instance;
        themeTable.name = "theme";
        // name and inverseName are both "theme". In every other relation the two strings differ.
        themeTable.inverseName = "theme";
        themeTable.kind = 1;
        // The parent key comes from the themes table in AppDatabase, so that table's columns must
        // already be set up when this line runs. The child key is this table's theme_id column,
        // set up by defineFields.
        themeTable.addRemoteKey(((AppDatabase) database).themes.id);
        themeTable.setChildKey(themeIdColumn);
        // addRelation is called twelve times, in the order the relations are built. The theme
        // relation is registered after the eleven child relations.
        addRelation(themeTable);
    }
}
