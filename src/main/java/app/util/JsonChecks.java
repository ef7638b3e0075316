/*
 * Helper that always throws a JSONException naming the given class.
 */
package app.util;

import org.json.JSONException;

public final class JsonChecks {

    /**
     * Declared void but never returns normally. For example, throwNotExist(String.class) throws
     * with the message "Not exist String".
     */
    public static <T> void throwNotExist(Class<T> type) throws JSONException {
        throw new JSONException("Not exist " + type.getSimpleName());
    }
}
