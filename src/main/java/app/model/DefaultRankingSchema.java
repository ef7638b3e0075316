/*
 * Each construction stores itself in the static instance field, replacing any earlier one.
 */
package app.model;

public final class DefaultRankingSchema extends RankingSchema {
    public static DefaultRankingSchema instance;

    public DefaultRankingSchema() {
        instance = this;
    }
}
