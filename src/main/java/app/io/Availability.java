/*
 * Declares a single check of whether something is available right now.
 */
package app.io;

public interface Availability {
    boolean isAvailable();
}
