package app.categoryranking;

import app.ranking.RankingSummary;
import app.network.ServiceResult;

/**
 * The ranking of one category.
 */
public final class CategoryRankingResponse extends ServiceResult {
    public RankingSummary category;
}
