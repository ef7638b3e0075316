package app.generalranking;

import app.network.ServiceResult;

/**
 * The general ranking of the world.
 */
public final class GeneralRankingResponse extends ServiceResult {
}
