/*
 * Rewinds the Application's database by hand to look like an older schema, then starts a second
 * Application over the same file. The upgrade must add the newest column and raise user_version.
 * An upgrade step that fails must leave user_version at the older value. findNewestColumn fills
 * the two fields that both tests read, and it must run before either of them is used.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.AppDatabase;
import app.prefs.Preferences;

/**
 * A start over a database file of an older schema version upgrades it in one transaction.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /**
     * The table holding newest; findNewestColumn sets both fields together.
     */
    private BaseTable table;
    /**
     * The column with the highest sinceVersion among columns added later than their own table.
     */
    private FieldKey newest;

    /** The column added by the newest schema version, in a table older than that version. */
    private void findNewestColumn(AppDatabase db) {
        for (BaseTable t : db.tables) {
            for (FieldKey f : t.columns) {
                // Ties keep the first column found, because the comparison is strict. Example: in
                // a table since 2, columns since 3 and 5 give the 5. A column since 6 in a table
                // since 6 is skipped, because dropping it would not rebuild an older file.
                if (f.sinceVersion != null && (newest == null || f.sinceVersion > newest.sinceVersion)
                        && (t.sinceVersion == null || t.sinceVersion < f.sinceVersion)) {
                    table = t;
                    newest = f;
                }
            }
        }
        assertNotNull(newest);
    }

    private static boolean hasColumn(SQLiteDatabase sql, String table, String column) {
        try (Cursor c = sql.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndexOrThrow("name")))) return true;
            }
        }
        return false;
    }

    private static long userVersion(SQLiteDatabase sql) {
        try (Cursor c = sql.rawQuery("PRAGMA user_version", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The Application starts again over the file as it now is. */
    private static WikiQuizApplication startAgain() {
        // As on a device, the first start's record that the database exists is kept.
        Preferences.getInstance().put("DATABASE_CREATED", true);
        // A new Application attached to the running one's base context opens the same database
        // file, so its onCreate meets the altered schema.
        WikiQuizApplication again = new WikiQuizApplication();
        again.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        again.onCreate();
        return again;
    }

    @Test
    public void anOlderFileGetsTheNewerColumnsAndTheNewVersion() {
        WikiQuizApplication app = (WikiQuizApplication) RuntimeEnvironment.getApplication();
        findNewestColumn(app.databaseHelper);
        // One below the newest column's version, e.g. 4 for a column since 5; the file is rebuilt
        // as it stood at that version.
        long older = newest.sinceVersion - 1;
        SQLiteDatabase sql = app.databaseHelper.connection.database;
        // The older file lacks every column that the newest version added.
        for (BaseTable t : app.databaseHelper.tables) {
            // Tables created after the older version are left in place; only their newer columns
            // are dropped, and only from tables that already existed.
            if (t.sinceVersion == null || t.sinceVersion <= older) {
                for (FieldKey f : t.columns) {
                    if (f.sinceVersion != null && f.sinceVersion > older) {
                        sql.execSQL("ALTER TABLE " + t.tableName + " DROP COLUMN " + f.columnName);
                    }
                }
            }
        }
        // Lowering user_version is what makes the next start treat the file as older and run its
        // upgrade.
        sql.execSQL("PRAGMA user_version = " + older);
        assertFalse(hasColumn(sql, table.tableName, newest.columnName));

        WikiQuizApplication again = startAgain();

        SQLiteDatabase upgraded = again.databaseHelper.connection.database;
        assertTrue(hasColumn(upgraded, table.tableName, newest.columnName));
        assertEquals((long) again.databaseHelper.version, userVersion(upgraded));
    }

    @Test
    public void aFailingStepRollsBackAndKeepsTheOlderVersion() {
        WikiQuizApplication app = (WikiQuizApplication) RuntimeEnvironment.getApplication();
        findNewestColumn(app.databaseHelper);
        long older = newest.sinceVersion - 1;
        // Without its table, adding the newer column fails.
        SQLiteDatabase sql = app.databaseHelper.connection.database;
        sql.execSQL("DROP TABLE " + table.tableName);
        sql.execSQL("PRAGMA user_version = " + older);

        WikiQuizApplication again = startAgain();

        // The unchanged user_version shows that the upgrade was rolled back as a whole rather than
        // partly applied.
        assertEquals(older, userVersion(again.databaseHelper.connection.database));
    }
}
