package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.model.AppDatabase;
import app.welretia.TranslatedStrings;
import com.iseazy.capcalm.R;

/**
 * The Application's start: translations, the database from the model.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    private static WikiQuizApplication app() {
        return (WikiQuizApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the file read-only and collects every name in sqlite_master of type table.
     * try-with-resources closes the cursor before the finally block closes the database.
     */
    private static Set<String> tablesIn(File file) {
        Set<String> names = new HashSet<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        } finally {
            db.close();
        }
        return names;
    }

    private static long userVersion(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("PRAGMA user_version", null)) {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void aFirstStartCreatesEveryTableOfTheModel() {
        AppDatabase database = app().databaseHelper;
        File file = app().getDatabaseFile();
        assertTrue(file.exists());
        Set<String> tables = tablesIn(file);
        // Without this check, an empty table list would let the loop below pass without checking
        // anything.
        assertFalse(database.tables.isEmpty());
        for (BaseTable table : database.tables) {
            assertTrue(table.tableName, tables.contains(table.tableName));
        }
        // user_version is where SQLite keeps the schema version in the file, so this shows the
        // file was created at the model's current version.
        assertEquals((long) database.version, userVersion(file));
    }

    @Test
    public void theStartLoadsTheTranslationsOfTheDeviceLanguage() {
        assertEquals("en", app().language);
        assertEquals("OK", TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
    }
}
