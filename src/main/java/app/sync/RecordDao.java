/*
 * Builds INSERT, UPDATE and key-lookup SQL for one BaseTable and binds a SyncRecord's values into
 * compiled SQLiteStatements in the table's column order. Parameters are 1-based and follow the
 * columns list, and for updates the key columns come after all SET columns, so the string builders
 * and the binders must agree on both lists. SyncRecord compiles the insert and update text once,
 * keeps the holders in target and lock, and binds and executes them while synchronized on this
 * object.
 */
package app.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.StatementHolder;

public final class RecordDao {
    public final Object table;
    public String encodedKey;
    public Object source;
    /**
     * Query text for findByKey, built on its first call and reused afterwards.
     */
    public Object sql;
    /**
     * Compiled insert statement holder, created lazily by SyncRecord.insert from buildInsertSql
     * and reused for each later insert.
     */
    public Object target;
    /**
     * Compiled update statement holder, created lazily by SyncRecord.update from buildUpdateSql.
     */
    public Object lock;
    public String cacheKey;
    /** DROP TABLE statement, built when the table is recreated on upgrade. */
    public String dropSql;

    public RecordDao(BaseTable table) {
        this.table = table;
    }

    /**
     * Binds every column, then overrides the state column with "A" and the version column with the
     * long passed as table; each override is skipped when indexOf gives -1. Example: columns [id,
     * st, ver] put st at parameter 2 and ver at 3.
     */
    public final void bindInsertState(StatementHolder sql, SyncRecord record,
                                      long table) {
        bindAllValues(sql,record);
        BaseTable insert = (BaseTable)this.table;
        int id = insert.columns.indexOf(insert.stateField);
        SQLiteStatement binder = (SQLiteStatement) sql.statement;
        if(id != -1) {
            binder.bindString(id + 1, "A");
        }

        int version = insert.columns.indexOf(insert.versionField);
        if(version != -1) {
            binder.bindLong(version + 1, table);
        }

    }

    /**
     * Bindings are cleared first so a column whose record value is null, which bindColumn leaves
     * unbound, goes in as NULL instead of the previous row's value.
     */
    public final void bindAllValues(StatementHolder sql, SyncRecord record) {
        SQLiteStatement statement = (SQLiteStatement) sql.statement;

        statement.clearBindings();
        for(int i = 0; i < ((BaseTable)this.table).columns.size(); ++i) {
            FieldKey tab = ((BaseTable)this.table).columns.get(i);
            this.bindColumn(sql, i + 1, record, tab);
        }

    }

    /**
     * Columns take parameters 1..n and keys n+1..n+k, matching buildUpdateSql; with columns [id,
     * name] and key [id], the WHERE id gets parameter 3.
     */
    public final void bindAllWithKeys(StatementHolder sql, SyncRecord record) {
        SQLiteStatement statement = (SQLiteStatement) sql.statement;

        statement.clearBindings();
        int i;
        for(i = 0; i < ((BaseTable)this.table).columns.size(); ++i) {
            FieldKey column = ((BaseTable)this.table).columns.get(i);
            this.bindColumn(sql, i + 1, record, column);
        }

        // Las claves van después de todas las columnas (cláusula WHERE)
        for(i = 0; i < ((BaseTable)this.table).keys.size(); ++i) {
            FieldKey tab = ((BaseTable)this.table).keys.get(i);
            this.bindColumn(sql, ((BaseTable)this.table).columns.size() + i + 1, record, tab);
        }

    }

    /**
     * Converts the stored value through toDbValue and picks the bind call from the resulting type:
     * Integer and Long go to bindLong, Double and Float to bindDouble, String to bindString. A
     * missing value returns without binding; any other converted type, null included, throws a
     * RuntimeException naming both values.
     */
    public final void bindColumn(StatementHolder sql, int index, SyncRecord record,
                                 FieldKey column) {
        Object value = record.values.get(column);
        if (value == null) {
            return;
        }

        Object bindValue = ((BaseTable)this.table).toDbValue(column, value);
        SQLiteStatement statement;
        if (bindValue instanceof Integer) {
            int v = (Integer) bindValue;
            statement = (SQLiteStatement) sql.statement;
            statement.bindLong(index, (long)v);
        } else if (bindValue instanceof Long) {
            long v = (Long) bindValue;
            statement = (SQLiteStatement) sql.statement;
            statement.bindLong(index, v);
        } else if (bindValue instanceof Double) {
            double v = (Double) bindValue;
            statement = (SQLiteStatement) sql.statement;
            statement.bindDouble(index, v);
        } else if (bindValue instanceof Float) {
            float v = (Float) bindValue;
            statement = (SQLiteStatement) sql.statement;
            statement.bindDouble(index, v);
        } else {
            if (!(bindValue instanceof String)) {
                throw new RuntimeException("Valor inesperado " + bindValue + " original " + value);
            }

            String v = (String) bindValue;
            statement = (SQLiteStatement) sql.statement;
            statement.bindString(index, v);
        }
    }

    /**
     * After binding columns and keys, overwrites the timestamp column with syncTimestamp and the
     * state column with "M" when those columns exist; syncTimestamp is unboxed, so it must not be
     * null.
     */
    public final void bindUpdateState(StatementHolder sql, SyncRecord record,
                                      Long syncTimestamp) {
        this.bindAllWithKeys(sql, record);
        BaseTable table = (BaseTable)this.table;
        int index = table.columns.indexOf(table.timestampField);
        SQLiteStatement stm = (SQLiteStatement) sql.statement;
        if(index != -1) {
            stm.bindLong(index + 1, syncTimestamp);
        }

        int stateIndex = table.columns.indexOf(table.stateField);
        if(stateIndex != -1) {
            stm.bindString(stateIndex + 1, "M");
        }

    }


    /**
     * For table t with columns a and b this yields INSERT INTO t (a, b) VALUES (?, ?).
     */
    public final String buildInsertSql() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("INSERT INTO %s ", new Object[]{((BaseTable)this.table).tableName}));
        builder.append("(");

        int i;
        for(i = 0; i < ((BaseTable)this.table).columns.size(); ++i) {
            builder.append(((BaseTable)this.table).columns.get(i).columnName);
            if (i < ((BaseTable)this.table).columns.size() - 1) {
                builder.append(", ");
            }
        }

        builder.append(") VALUES (");

        for(i = 0; i < ((BaseTable)this.table).columns.size(); ++i) {
            builder.append("?");
            if (i < ((BaseTable)this.table).columns.size() - 1) {
                builder.append(", ");
            }
        }

        builder.append(")");
        return builder.toString();
    }

    /**
     * For table t, columns a and b and key a this yields UPDATE t SET a = ?, b = ? WHERE a = ?;
     * several keys are joined with AND.
     */
    public final String buildUpdateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("UPDATE %s ", new Object[]{((BaseTable)this.table).tableName}));
        builder.append("SET ");

        int i;
        for(i = 0; i < ((BaseTable)this.table).columns.size(); ++i) {
            builder.append(String.format("%s = ?", new Object[]{((BaseTable)this.table).columns.get(i).columnName}));
            if (i < ((BaseTable)this.table).columns.size() - 1) {
                builder.append(", ");
            }
        }

        builder.append(" WHERE ");

        for(i = 0; i < ((BaseTable)this.table).keys.size(); ++i) {
            builder.append(String.format("%s = ?", new Object[]{((BaseTable)this.table).keys.get(i).columnName}));
            if (i < ((BaseTable)this.table).keys.size() - 1) {
                builder.append(" AND ");
            }
        }

        return builder.toString();
    }


    /**
     * Returns the first matching row built by createRecord, or null when the cursor is empty. Each
     * key column adds a placeholder followed by AND, and the key argument is converted with the
     * first key column's toDbValue and bound as the single argument.
     */
    public final SyncRecord findByKey(Object key) {
        if(this.sql == null) {
            StringBuilder q = new StringBuilder();
            q.append(String.format("SELECT * FROM %s ", ((BaseTable)this.table).tableName));
            q.append(" WHERE ");

            int i;
            for(i = 0; i < ((BaseTable)this.table).keys.size(); ++i) {
                q.append(String.format("%s = ?", ((BaseTable)this.table).keys.get(i).columnName));
                q.append(" AND ");
            }

            BaseTable tab = (BaseTable)this.table;
            FieldKey stateField = tab.stateField;
            if(stateField != null) {
                // With key id and state column st the text becomes SELECT * FROM t  WHERE id = ?
                // AND st != 'D'; without a state column the tail is the always-true 1 = 1.
                q.append(String.format("%s != '%s'", stateField.columnName, "D"));
            } else {
                q.append(" 1 = 1 ");
            }

            this.sql = q.toString();
        }

        FieldKey key2 = ((BaseTable)this.table).keys.get(0);
        Object dbKey = ((BaseTable)this.table).toDbValue(key2, key);
        Cursor cursor = ((BaseTable)this.table).database.rawQuery((String)this.sql, new Object[]{dbKey});

        // The cursor is closed in finally on every path, and errors from createRecord are rethrown
        // wrapped in a RuntimeException.
        try {
            if(!cursor.moveToNext()) {
                return null;
            }
            return ((BaseTable)this.table).createRecord(cursor);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
