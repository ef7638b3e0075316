package app.model;

/**
 * The one table of games ("game").
 */
public final class GameSchema extends GameTable {
    public static GameSchema instance;

    public GameSchema() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
