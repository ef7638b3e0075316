package app.model;

/**
 * The one table of game questions ("game_question").
 */
public final class GameSyncType extends WrapperTable {
    public static GameSyncType instance;

    public GameSyncType() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
