package app.model;

/**
 * The one table of users ("user").
 */
public final class ForeignKeyAction extends UserTable {
    public static ForeignKeyAction instance;

    public ForeignKeyAction() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
