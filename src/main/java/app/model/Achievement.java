package app.model;

import app.sync.SyncRecord;

/**
 * An achievement (table achievement): its name, icon and text, as the achievement dialog shows
 * them.
 */
public final class Achievement extends SyncRecord {
    public final AchievementSchema schema;

    public Achievement() {
        // AchievementTable.instance must already be constructed.
        super(AchievementTable.instance);
        this.schema = (AchievementSchema) this.table;
    }
}
