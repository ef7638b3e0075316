package app.categoryranking;

import app.rankingdata.RankingCategory;
import app.network.ServiceResult;

/**
 * The ranking of one category.
 */
public final class CategoryRankingResponse extends ServiceResult {
    public RankingCategory category;
}
