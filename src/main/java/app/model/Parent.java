package app.model;

/**
 * The one table of document authors ("document_author").
 */
public final class Parent extends DocumentAuthorTable {
    public static Parent instance;

    public Parent() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
