package app.model;

/**
 * The one table of ranking groups ("ranking_group").
 */
public final class RankingGroupSchema extends RankingGroupTable {
    public static RankingGroupSchema instance;

    public RankingGroupSchema() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
