package app.model;

/**
 * The one table of documentation difficulties ("documentation_difficulty").
 */
public final class DifficultyRelationKind extends DocumentationDifficultyTable {
    public static DifficultyRelationKind instance;

    public DifficultyRelationKind() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
