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

    /**
     * The table singletons register themselves in tables when constructed; then all columns are
     * defined before any relation, since relations read other tables' columns.
     */
    public AppDatabase() {
        instance = this;
        // The table singletons are constructed here, each adding itself to tables.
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
