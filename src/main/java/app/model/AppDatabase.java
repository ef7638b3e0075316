package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.StatementHolder;
import app.sync.BaseTable;
import events.UpdateEvent;
import persistence.DatabaseConnection;

/**
 * The app's SQLite database: its tables, the open connection and transactions. The connection is
 * opened by the application (wikiquiz.sqlite), which then creates or upgrades the tables.
 */
public class AppDatabase {
    /** The database the tables constructed from now on belong to. */
    public static AppDatabase instance;

    /** Schema version kept in PRAGMA user_version; at least the highest sinceVersion. */
    public Long version = 30L;
    public DatabaseConnection connection;
    /** Transactions opened through this object and not yet committed or rolled back. */
    public int transactionDepth;
    /** Stored sync state (enum ordinal + 1); saves move lastSyncVersion only while it is 1. */
    public int syncFlags;
    public Long lastSyncVersion;
    /** Every table, in construction order: created on a new file, upgraded on an old one. */
    public final ArrayList<BaseTable> tables = new ArrayList<>();
    /** Tables created only on a new file. */
    public final ArrayList<BaseTable> baseTables = new ArrayList<>();

    /** Tables that other tables and records reach through the database; the SQL name follows each. */
    public AppConfigTable worldTable; // world
    public ThemeTable themes; // theme
    public RoomBase backgroundTable; // background
    public UserTable userTable; // user
    public UserTokenTable tokenTable; // user_token
    public GameTable gameTable; // game
    public GameQuestionCategoryBase gameQuestionCategoryTable; // game_question_category
    public GameQuestionUserAnswerTable answerTable; // game_question_user_answer
    public GameUserSchema userGameTable; // game_user
    public RecordHandler wildcardTable; // wildcard
    public LevelSchemaBase levelTable; // level
    public MessageState chatroomTable; // chatroom
    public DocumentTable documentTable; // document
    public DocumentAuthorTable authorTable; // document_author
    public DocumentationDifficultyTable difficulties; // documentation_difficulty
    public OwnPollTable ownPollTable; // documentation_own_poll
    public QuestionCategoryTable questionCategoryTable; // question_category
    public QuestionTableBase questionTable; // question
    public BetTable bets; // bet
    public WorldAvatarTable avatars; // world_avatar
    public ShareTimeTableBase shareTimes; // share_time
    public ScoreBase privacyConfiguration; // privacy_configuration
    public ContentTableBase links; // links
    public RankingFragment galleryTable; // gallery
    public ModelFields contentExternalTable; // content_external
    public SessionBase ownedBySectionTable; // section
    public AppBase folderTable; // folder
    public WorldSchema commentTable; // comment
    public UserAchievementTable userAchievementTable; // user_achievement
    public PointsSchema userPointsTable; // user_points
    public WrapperTable gameQuestionTable; // game_question
    public SettingsSchema locales; // locale
    public FolderRegistry tabs; // tab
    public GameRecordColumns profileCustomization; // profile_customization
    public ShortcutBaseDao shortCutTable; // shortcut
    public BaseAlertDialog ownGameTable; // own_game
    public AttemptResultDao ownTestTable; // own_test
    public ThemeManagerBase documentQuestionCategoryTable; // document_question_category
    public QuestionQuestionCategoryTable questionQuestionCategoryTable; // question_question_category

    /**
     * The table singletons register themselves in tables when constructed; then all columns are
     * defined before any relation, since relations read other tables' columns.
     */
    public AppDatabase() {
        instance = this;
        // The table singletons are constructed here, each adding itself to tables.
        worldTable = new SharedRecordC();
        themes = new ThemeTable2();
        backgroundTable = new RoomHolder();
        userTable = new ForeignKeyAction();
        tokenTable = new ActivityHolder();
        gameTable = new GameSchema();
        gameQuestionCategoryTable = new GameTable2();
        answerTable = new AnswerSchema();
        userGameTable = new ProfileHolder();
        new AchievementTable();
        wildcardTable = new CurrentMenu();
        levelTable = new LevelSchema();
        chatroomTable = new ChatroomSchema();
        documentTable = new ConfigHolder2();
        authorTable = new Parent();
        difficulties = new DifficultyRelationKind();
        new AppContext2();
        ownPollTable = new DocumentRelationTable();
        questionCategoryTable = new QuestionCategorySchema();
        documentQuestionCategoryTable = new ThemeManager();
        questionTable = new QuestionTable();
        new SessionHolder();
        bets = new LevelHolder();
        new DefaultRankingSchema();
        avatars = new WorldTable();
        shareTimes = new ShareTimeTable();
        privacyConfiguration = new ScoreHolder();
        links = new ContentTable();
        galleryTable = new CurrentUser();
        contentExternalTable = new AppContext3();
        ownedBySectionTable = new CurrentSession();
        folderTable = new AppContext4();
        new ActiveInstance();
        new TeamHolder();
        new GroupHolder();
        commentTable = new WorldRecordTable();
        userAchievementTable = new UserAchievementTable();
        userPointsTable = new PointsSchema();
        gameQuestionTable = new GameSyncType();
        locales = new LocaleTable();
        tabs = new FolderRegistry();
        profileCustomization = new ProfileCustomizationTable();
        shortCutTable = new ShortcutDao();
        ownGameTable = new DocumentOwnGameDao();
        ownTestTable = new AttemptResultDao();
        questionQuestionCategoryTable = new QuestionQuestionCategoryTable();
        new ChatMessageTable();
        new PaymentSchema();
        new RankingGroupSchema();
        new ReviewQuestionsResumeSchema();
        new VisualModeTable();
        new AppRepositories();
        new ActivitySchema();
        new QuizResultSchema();
        for (BaseTable table : tables) {
            table.defineFields();
        }
        for (BaseTable table : tables) {
            table.defineRelations();
        }
    }

    public StatementHolder compileStatement(String sql) {
        SQLiteStatement statement = connection.database.compileStatement(sql);
        return new StatementHolder(statement);
    }

    /**
     * Runs a statement that returns no rows, with args (may be null) bound to its parameters.
     */
    public UpdateEvent execute(String sql, Object[] args) {
        try {
            if (args != null) {
                connection.database.execSQL(sql, args);
            } else {
                connection.database.execSQL(sql);
            }
            return UpdateEvent.success();
        } catch (Exception e) {
            return UpdateEvent.failure(e.getMessage());
        }
    }

    /**
     * A query with args (may be null) bound as strings.
     */
    public Cursor rawQuery(String sql, Object[] args) {
        String[] selectionArgs = null;
        if (args != null) {
            selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                selectionArgs[i] = args[i] != null ? args[i].toString() : null;
            }
        }
        return connection.database.rawQuery(sql, selectionArgs);
    }

    /**
     * The first column of the first row as a Long; null if there is no row or it is NULL.
     */
    public Long queryLong(String sql) {
        Cursor cursor = connection.database.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public boolean inTransaction() {
        return transactionDepth > 0;
    }

    public void commitTransaction() {
        connection.database.setTransactionSuccessful();
        connection.database.endTransaction();
        transactionDepth--;
    }

    public void rollbackTransaction() {
        connection.database.endTransaction();
        transactionDepth--;
    }
}
