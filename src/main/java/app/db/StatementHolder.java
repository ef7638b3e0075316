package app.db;

/**
 * A compiled statement (SQLiteStatement) cached by a RecordDao.
 */
public final class StatementHolder {
    public final Object statement;

    public StatementHolder(Object statement) {
        this.statement = statement;
    }
}
