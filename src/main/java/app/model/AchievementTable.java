package app.model;

/**
 * The one table of achievements ("achievement").
 */
public final class AchievementTable extends AchievementSchema {
    public static AchievementTable instance;

    public AchievementTable() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
