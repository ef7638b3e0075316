package app.model;

/**
 * The one table of ItemRecord records (AbstractItemBase).
 */
public final class SharedRecordB extends ItemTable {
    public static SharedRecordB instance;

    public SharedRecordB() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
