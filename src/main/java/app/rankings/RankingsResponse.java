/*
 * A reply holder whose data list of rankings stays null until a parser fills it.
 */
package app.rankings;

import app.network.ServiceResult;
import app.ranking.RankingItem;

import java.util.ArrayList;

/**
 * The rankings under result.rankings.
 */
public final class RankingsResponse extends ServiceResult {
    public ArrayList<RankingItem> data;
}
