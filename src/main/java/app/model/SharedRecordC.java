package app.model;

/**
 * The one table of worlds ("world").
 */
public final class SharedRecordC extends AppConfigTable {
    public static SharedRecordC instance;

    public SharedRecordC() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
