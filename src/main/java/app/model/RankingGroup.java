package app.model;

import app.sync.SyncRecord;

/**
 * A ranking group (table ranking_group): its name, value and points.
 */
public final class RankingGroup extends SyncRecord {

    public RankingGroup() {
        // RankingGroupSchema.instance must already be constructed.
        super(RankingGroupSchema.instance);
    }
}
