package app.stats;

import app.network.ServiceResult;

/**
 * The user's question counters after sending a question; Integer.MIN_VALUE marks one not sent.
 */
public final class StatsResponse extends ServiceResult {
    public int totalQuestionPoints;
    public int totalQuestionsAdded;
    public int totalQuestionReviews;
}
