package app.model;

/**
 * The one table of comments ("comment").
 */
public final class WorldRecordTable extends WorldSchema {
    public static WorldRecordTable instance;

    public WorldRecordTable() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
