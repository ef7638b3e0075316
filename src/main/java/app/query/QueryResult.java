package app.query;

import app.network.ServiceResult;

/**
 * Reply of a query sent from a list row; only the envelope fields of ServiceResult are read.
 */
public class QueryResult extends ServiceResult {
}
