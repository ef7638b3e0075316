package persistence;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open SQLite database of an AppDatabase.
 */
public final class DatabaseConnection {
    public final SQLiteDatabase database;

    public DatabaseConnection(SQLiteDatabase database) {
        this.database = database;
    }
}
