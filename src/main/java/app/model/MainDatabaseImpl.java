/*
 * A final, instantiable AppDatabase with no members of its own.
 */
package app.model;

public final class MainDatabaseImpl extends AppDatabase {
    public MainDatabaseImpl() {}
}
