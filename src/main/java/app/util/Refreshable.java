/*
 * Single-method interface for objects that can be told to refresh.
 */
package app.util;

public interface Refreshable {
    void refresh();
}
