package app.query;

import android.text.TextUtils;

import java.util.ArrayList;

import app.sync.BaseTable;
import app.sync.FieldKey;

/**
 * Builds statements over the rows of one table that match a condition.
 */
public final class QueryBuilder {
    public final BaseTable table;
    public QueryCondition condition;

    public QueryBuilder(BaseTable table) {
        this.table = table;
    }

    /**
     * Adds "column = ?" with the value converted by the table's toDbValue.
     */
    public QueryBuilder where(FieldKey key, Object value) {
        if (condition == null) {
            condition = new QueryCondition();
            condition.operator = 1;
        }
        condition.clauses.add(key.qualifiedColumn() + " = ?");
        condition.args.add(table.toDbValue(key, value));
        return this;
    }

    /**
     * Soft delete of the matching rows: status 'D' and the deleted column set to version.
     */
    public PreparedQuery build(Long version) {
        ArrayList<Object> args = new ArrayList<>();
        args.add("D");
        args.add(version);
        String sql = String.format("UPDATE %s SET %s = ?, %s = ?", table.tableName,
                table.stateField.columnName, table.deletedField.columnName);
        if (condition != null) {
            sql += " WHERE " + TextUtils.join(" AND ", condition.clauses);
            args.addAll(condition.args);
        }
        return new PreparedQuery(sql, args);
    }

    /**
     * SELECT of the matching rows that are not deleted, followed by the table's extra clause.
     */
    public PreparedQuery buildSelect() {
        ArrayList<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(String.format("SELECT * FROM %s WHERE ", table.tableName));
        if (condition != null) {
            sql.append(TextUtils.join(" AND ", condition.clauses)).append(" AND ");
            args.addAll(condition.args);
        }
        sql.append(String.format("%s != 'D' %s", table.stateField.columnName, table.extraWhereClause()));
        return new PreparedQuery(sql.toString(), args);
    }
}
