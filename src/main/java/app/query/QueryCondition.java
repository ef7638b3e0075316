package app.query;

import java.util.ArrayList;

/**
 * The WHERE part of a QueryBuilder: SQL clauses joined with AND (operator 1), and the values bound
 * to their parameters, in order.
 */
public final class QueryCondition {
    public int operator;
    public final ArrayList<String> clauses = new ArrayList<>();
    public final ArrayList<Object> args = new ArrayList<>();
}
