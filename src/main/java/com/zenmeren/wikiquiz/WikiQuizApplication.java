package com.zenmeren.wikiquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import androidx.activity.l_2;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.listeners.BaseApplication;



import com.zenmeren.wikiquiz.main.AppLifeCycleListener;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import network.NetworkUtils;

import core.AppContext;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;


import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import app.logging.Logger2;

import app.model.MainDatabaseImpl;
import app.model.Shortcut;
import app.model.UserSession;

import androidx.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import app.network.HttpService;
import app.network.ServiceCallback;
import app.network.ServiceRequest;

import persistence.DatabaseConnection;

import app.request2.ErrorReport;
import app.request2.GameResponseParser;

import schema.SqlTypeMapper;

import app.welretia.SessionManager;

import app.state.AppState;

import storage.DocumentResultCallback;
import app.prefs.Preferences;

import app.sync.BaseTable;
import app.model.AppDatabase;
import app.sync.FieldKey;
import app.sync.RecordDao;

import app.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WikiQuizApplication extends BaseApplication {

    // The app keeps its own tags on views that Glide loads into (the rows' action tags), so
    // Glide keeps its request under an id of its own; set once, before any image loads.
    static {
        com.bumptech.glide.request.target.ViewTarget.setTagId(com.iseazy.capcalm.R.id.glide_tag);
    }

    public Shortcut databaseHelperRef;
    public boolean gifSplash;
    /**
     * Created in onCreate after the manifest values are read, so it is null before that point.
     */
    public static AppState component;

    public static GoogleSignInClient googleSignInClient;
    public MainDatabaseImpl databaseHelper;

    public int splashColor;
    public int tokenButtonColor;
    public int tokenButtonTextColor;

    /**
     * This and the other config fields are filled from manifest meta-data in onCreate; a missing
     * key leaves a string null, an int 0 and a boolean false.
     */
    public String worldToken;
    public String appLabelPath;
    public String fontName;
    public String socketUrl;
    public String webservicesUrlCopy;
    public String webservicesUrl;
    public ImageLoader imageLoader;
    public String currentEnvironment;
    /** The app that opened this one and that the back button returns to; none when empty. */
    public String backTarget;

    /**
     * Prefers the UserSession id and falls back to SessionManager; with neither it returns "", and
     * the directory helpers then end in the bare download or resources folder.
     */
    public static String getSessionUserId() {
        String id = "";
        if (UserSession.getInstance() != null && UserSession.getInstance().getId() != null) {
            id = String.valueOf(UserSession.getInstance().getId());
        } else if (SessionManager.getUserId() != null) {
            id = String.valueOf(SessionManager.getUserId());
        }
        return id;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex needs the base context, so it is installed only after super.attachBaseContext
        // has attached it.
        MultiDex.install(this);
    }

    @Override
    public final void onAppStop() {
    }

    @Override
    public final void onAppStart() {

    }

    @Override
    public final String getVersionName() {
        // Returns null instead of throwing when the package lookup fails.
        PackageManager packageManager = getPackageManager();
        try {
            return packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public final void initialize() {
        super.initialize();

        // Cargamos las preferencias
        Preferences.getInstance();
    }

    @Override
    public final void loadDefaults() {

    }

    @SuppressWarnings("unused")
    public final void putAllSettings(HashMap<String, String> settings) {
        try {
            // Merges into the translation table of the current language; if that table is missing
            // or any put fails, the Throwable is printed and the remaining keys are skipped.
            Hashtable<String, String> hashTable =
                    translations.get(Preferences.getInstance().getLanguage());

            for (String key : settings.keySet())
                hashTable.put(key, settings.get(key));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public final File getDatabaseFile() {
        // Only builds the path; the directory is created by the migration or creation code in
        // onCreate.
        File databaseFile = new File(getDatabaseDir(), "wikiquiz.sqlite");
        Logger2.log("Creando fichero para base de datos:" + databaseFile.getAbsolutePath());
        return databaseFile;
    }

    public final File getDatabaseDir() {
        final File appPath = getExternalFilesDir(null);
        final File databasePath = new File(appPath.getAbsoluteFile() + "/database/");
        return databasePath;
    }

    public final File getDownloadDir() {
        final String packageName = getPackageName();
        final File downloadPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + packageName + "/download/" + getSessionUserId());
        return downloadPath;
    }

    public final File getImagesDir() {
        final String packageName = getPackageName();
        final File downloadPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + packageName + "/download/" + getSessionUserId() + "/images");
        return downloadPath;
    }

    public final File getTempDir() {
        final String packageName = getPackageName();
        // Here temp comes before the user id, unlike the other helpers, so all users share one
        // temp parent folder.
        final File downloadPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + packageName + "/download/" + "/temp/" + getSessionUserId());
        return downloadPath;
    }

    public final File getResourcesDir() {
        final String packageName = getPackageName();
        final File downloadPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + packageName + "/resources/" + getSessionUserId());
        return downloadPath;
    }

    @Override
    public final void onCreate() {
        // Forces the light theme for the whole process before any activity is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate();

        // Set first so that code run later in onCreate, such as the final logging switch, can
        // reach this object through instance.
        instance = this;

        AppContext.init(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleListener());

        String operadora = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkOperatorName();

        "Android".equalsIgnoreCase(operadora);

        Map<String, String> appInformation = new HashMap<String, String>();

        // Logging stays off during startup and is switched on at the end, depending on the
        // environment.
        Logger2.enabled = false;

        ApplicationInfo appInfo;
        try {
            appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = appInfo.metaData;

            this.webservicesUrl = aBundle.getString("BASE_WEBSERVICES_URL");
            // Strings are immutable, so this copy keeps the manifest URL even if webservicesUrl is
            // reassigned later.
            this.webservicesUrlCopy = this.webservicesUrl;

            this.worldToken = aBundle.getString("WORLD_TOKEN");

            this.socketUrl = aBundle.getString("WIKIQUIZ_SOCKET_URL");

            this.currentEnvironment = aBundle.getString("CURRENT_ENVIRONMENT");

            String urlScheme = aBundle.getString("URL_SCHEME");

            this.splashColor = aBundle.getInt("SPLASH_COLOR");
            this.tokenButtonColor = aBundle.getInt("TOKEN_BUTTON_COLOR");
            this.tokenButtonTextColor = aBundle.getInt("TOKEN_BUTTON_TEXT_COLOR");

            this.gifSplash = aBundle.getBoolean("SPLASH_GIF");

            this.fontName = aBundle.getString("FONT_NAME");

            // For example, a label of "WikiQuiz" gives "/WikiQuiz".
            this.appLabelPath = "/" + getApplicationInfo().loadLabel(getPackageManager()).toString();

            // Stored only when non-empty, so an empty manifest value leaves any previously stored
            // environment in place.
            if (!StringUtils.isEmpty(currentEnvironment)) {
                Preferences.getInstance().putString("BAS_KEY_CURRENT_ENVIRONMENT", currentEnvironment);
            }
        } catch (PackageManager.NameNotFoundException e2) {
            // Wrapped as unchecked, so a failed lookup aborts application startup.
            throw new RuntimeException(e2);
        }

        component = new AppState(this);

        String currentLanguage = Preferences.getInstance().getLanguage();

        // Sets the language field and the stored LANGUAGE value before loadTranslations runs.
        applyLanguage(currentLanguage);

        loadTranslations();

        // Migramos la base de datos desde el path antiguo si existe
        final String packageName = getPackageName();
        final File appPathOld = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + packageName + "/database/");

        if (appPathOld.exists()) {
            Logger2.log("[DATABASE] Migramos la BBDD al nuevo Path...");
            Logger2.log("[DATABASE] From: " + appPathOld.getAbsolutePath());

            final File databaseDir = getDatabaseDir();

            Logger2.log("[DATABASE] To: " + databaseDir.getAbsolutePath());

            // The target directory must exist for the canWrite check below; any failure in this
            // migration throws and stops startup, leaving the old directory untouched.
            if (!databaseDir.exists() && !databaseDir.mkdirs())
                throw new RuntimeException("[DATABASE] Error al crear los directorios del nuevo path de BBDD");

            // Se puede leer el fichero antiguo y escribir en el nuevo
            if (appPathOld.canRead() && databaseDir.canWrite()) {

                // Renombramos el directorio antiguo al nuevo path
                if (appPathOld.renameTo(databaseDir))
                    Logger2.log("[DATABASE] El fichero se ha movido satisfactoriamente");
                else
                    throw new RuntimeException("[DATABASE] Ha habido un error al mover el fichero de BBBDD a la nueva ubicaci\u00f3n");
            } else {
                throw new RuntimeException("[DATABASE] No se tiene acceso lectura fichero origen y/o escritura fichero destino");
            }
        }

        // Base de datos principal
        databaseHelper = new MainDatabaseImpl();

        // Miramos si la base de datos se ha creado
        SharedPreferences preferences = Preferences.getInstance().preferences;
        // On the first run with this flag unset, any existing database file is deleted so the code
        // below creates a fresh one; the flag makes this happen only once.
        if (!preferences.getBoolean("DATABASE_CREATED", false)) {
            getDatabaseFile().delete();
            Preferences.getInstance().put("DATABASE_CREATED", true);
        }

        // Abrimos la base de datos: si existe actualizamos su esquema a la version actual, si no la creamos
        AppDatabase helper = databaseHelper;
        File databaseFile = getDatabaseFile();
        ArrayList<BaseTable> tables = helper.tables;
        // An existing file is opened and upgraded in place; otherwise a new file is created and
        // fully populated.
        if (databaseFile.exists()) {
            helper.connection = new DatabaseConnection(SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, 0));
            Long targetVersion = helper.version;
            // A null stored version counts as 0. The upgrade runs whenever the numbers differ,
            // downgrades included.
            Long storedVersion = helper.queryLong("PRAGMA user_version");
            if (targetVersion != null && !targetVersion.equals(storedVersion)) {
                long currentVersion = storedVersion != null ? storedVersion : 0L;
                long newVersion = targetVersion;
                if (currentVersion != newVersion) {
                    // The transaction is begun on the raw database rather than through the helper,
                    // so helper.transactionDepth is raised by hand as well.
                    helper.connection.database.beginTransaction();
                    helper.transactionDepth++;
                    boolean success = true;
                    // For example, going from stored 3 to target 5, tables with sinceVersion null
                    // or up to 3 get ALTER TABLE for their columns with sinceVersion 4 or 5, while
                    // tables with sinceVersion 4 or 5 are dropped and recreated.
                    for (BaseTable table : tables) {
                        Long tableVersion = table.sinceVersion;
                        if (tableVersion == null || tableVersion <= currentVersion) {
                            // Tabla existente: anadimos las columnas nuevas
                            for (FieldKey field : table.columns) {
                                Long fieldVersion = field.sinceVersion;
                                if (fieldVersion != null && fieldVersion > currentVersion) {
                                    BaseTable owner = (BaseTable) table.recordDao.table;
                                    if (!owner.database.execute(String.format("ALTER TABLE %s ADD COLUMN %s %s", owner.tableName,
                                            field.columnName, SqlTypeMapper.toSqlType(field.storageType)), null).isSuccess()) {
                                        success = false;
                                        // This break leaves only the column loop; the continue
                                        // below still moves on to the next table, and success
                                        // stays false, so the whole upgrade is rolled back at the
                                        // end.
                                        break;
                                    }
                                }
                            }
                            continue;
                        }
                        // Tabla nueva en esta version: la borramos y la creamos de nuevo
                        RecordDao dao = table.recordDao;
                        Object owner = dao.table;
                        // The DROP statement is built once and cached on the dao for later
                        // upgrades.
                        if (dao.dropSql == null) {
                            dao.dropSql = String.format("DROP TABLE IF EXISTS %s", ((BaseTable) owner).tableName);
                        }
                        // Dropping and recreating a table loses its rows; a failure in either step
                        // stops the loop and marks the upgrade as failed.
                        if (!((BaseTable) owner).database.execute(dao.dropSql, null).isSuccess()
                                || !table.create().isSuccess()) {
                            success = false;
                            break;
                        }
                    }
                    if (success) {
                        // The new version is written inside the same transaction, so schema and
                        // version commit together; after a rollback the old version remains and
                        // the upgrade is tried again on the next start.
                        helper.execute(String.format("PRAGMA user_version = %s", newVersion), null);
                        helper.commitTransaction();
                    } else {
                        helper.rollbackTransaction();
                    }
                }
            }
        } else {
            if (databaseFile.exists() && !databaseFile.delete()) {
                throw new RuntimeException("No se pudo eliminar la base de datos");
            }
            // openOrCreateDatabase does not create missing directories, so the parent is created
            // first.
            databaseFile.getParentFile().mkdirs();
            helper.connection = new DatabaseConnection(SQLiteDatabase.openOrCreateDatabase(databaseFile, null));
            Long targetVersion = helper.version;
            if (targetVersion != null) {
                // The version is stamped before the tables are created; both helper.tables and
                // helper.baseTables are created on a fresh file.
                helper.execute(String.format("PRAGMA user_version = %s", targetVersion), null);
            }
            for (BaseTable table : tables) {
                table.create();
            }
            for (BaseTable baseTable : helper.baseTables) {
                baseTable.create();
            }
        }

        initImageLoader();
        // The splash animation and the drawee views load through Fresco.
        Fresco.initialize(this);

        // Passing null makes Firebase fetch the current token asynchronously.
        setupPushToken(null);

        // Reloaded after the writes above, so later readers see the current LANGUAGE, environment
        // and database flag.
        Preferences.getInstance().reload();

        // Logging is on in every environment except PROD, including when no environment is set.
        Logger2.enabled = !"PROD".equals(((WikiQuizApplication) instance).currentEnvironment);
    }

    /**
     * Starts the app again from the splash screen in a new task, as after a logout or a world
     * change.
     */
    public final void restartApplication() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // removes the existing activities so the app starts from the splash screen alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Reloads the app's data by starting it again from the splash screen.
     */
    public final void refresh() {
        restartApplication();
    }

    public final void setupPushToken(String token) {
        // With a null token, Firebase's getToken result goes to DocumentResultCallback; a non-null
        // token is sent at once.
        if (token == null)
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new DocumentResultCallback(this));
        else
            sendTokenToServer(token);
    }

    public final void initImageLoader() {
        // The disk cache has no size limit, lives in the app cache directory, and names files by
        // URL hash code.
        UnlimitedDiskCache fileCache = new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this), null, new HashCodeFileNameGenerator());

        imageLoader = ImageLoader.getInstance();

        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        DisplayImageOptions config = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .diskCache(fileCache)
                .threadPoolSize(5)
                .defaultDisplayImageOptions(config)
                .build();

        // The loader is configured only once. Later calls leave the first configuration in place.
        if (!imageLoader.isInited()) {
            imageLoader.init(configuration);
        }
    }

    public final void sendTokenToServer(String token) {
        Logger2.log("TOKEN: " + token);
        // Nothing is sent without a token or a logged-in session. With no stored token the
        // registration request goes out with TokenSaveCallback; otherwise an update request
        // carrying both the new and the stored token goes out with TokenSaveFailCallback. Either
        // request is enqueued only when the device is online or the request is cacheable;
        // otherwise it is dropped and the stored token stays unchanged.
        if (token != null) {
            if (SessionManager.isLoggedIn()) {
                ServiceCallback callback;
                if (StringUtils.isEmpty(Preferences.getInstance().getString("KEY_FIREBASE_TOKEN"))) {
                    ServiceRequest request = new ErrorReport(token, 17);
                    GameResponseParser responseParser = new GameResponseParser(15);
                    callback = new TokenSaveCallback(token);
                    if (NetworkUtils.isConnected(this) || request.cacheable)
                        new HttpService<>(responseParser).enqueue(request, callback);
                } else {
                    ServiceRequest request = new ErrorReport(token, Preferences.getInstance().getString("KEY_FIREBASE_TOKEN"));
                    GameResponseParser responseParser = new GameResponseParser(16);
                    callback = new TokenSaveFailCallback(token);
                    if (NetworkUtils.isConnected(this) || request.cacheable)
                        new HttpService<>(responseParser).enqueue(request, callback);
                }
            }
        }
    }

    public final void applyLanguage(String language) {
        // Language codes the app accepts; a stored value outside this list is replaced by the
        // device language.
        List<String> languages = new ArrayList<String>();
        languages.add("es");
        languages.add("es_ES");
        languages.add("en");
        languages.add("it");
        languages.add("fr");
        languages.add("de");
        languages.add("pt");
        languages.add("pt_BR");
        languages.add("ru");
        languages.add("nl");
        languages.add("zh");
        languages.add("jp");
        languages.add("pl");
        languages.add("gr");
        languages.add("ro");
        languages.add("ca_ES");
        languages.add("ca");
        languages.add("eu");
        languages.add("mx");
        languages.add("hu");
        languages.add("hr");
        languages.add("sr");
        languages.add("bs");
        languages.add("bg");
        languages.add("cnr");
        languages.add("nl_be");
        languages.add("tr");
        languages.add("sk");
        languages.add("hi");
        languages.add("no");
        languages.add("fi");
        languages.add("da");
        languages.add("ar");
        languages.add("cs");
        // An empty or unsupported value falls back to the device locale, with pt plus country BR
        // becoming pt_BR, and to "en" when that is unsupported too. For example, stored "xx" on a
        // pt-BR device gives "pt_BR".
        if (StringUtils.isEmpty(language) ||
                !languages.contains(language)) {
            String installedLanguage = getResources().getConfiguration().locale.getLanguage();
            if (installedLanguage.equals("pt") && getResources().getConfiguration().locale.getCountry().equals("BR")) {
                installedLanguage = installedLanguage + "_BR";
            }
            if (!languages.contains(installedLanguage)) {
                language = "en";
            } else
                language = installedLanguage;
        }

        // Normalizes aliases: es_ES is stored as es and ca as ca_ES, so each language has one
        // stored code.
        if (language.equals("es_ES")) {
            language = "es";
        }
        if (language.equals("ca")) {
            language = "ca_ES";
        }
        this.language = language;
        SharedPreferences.Editor editor = Preferences.instance.preferences.edit();
        editor.putString("LANGUAGE", language);
        // commit writes synchronously, so LANGUAGE is on disk before onCreate goes on to load
        // translations.
        editor.commit();
    }
}
