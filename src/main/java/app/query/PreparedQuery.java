package app.query;

import java.util.ArrayList;

/**
 * SQL text and the values bound to its parameters, in order.
 */
public final class PreparedQuery {
    public final String sql;
    public final ArrayList<Object> args;

    public PreparedQuery(String sql, ArrayList<Object> args) {
        this.sql = sql;
        this.args = args;
    }
}
