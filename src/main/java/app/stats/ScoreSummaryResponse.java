package app.stats;

import app.network.ServiceResult;

/**
 * The user's score counters; data is total_question_points. Integer.MIN_VALUE marks one not sent.
 */
public final class ScoreSummaryResponse extends ServiceResult {
    public int data;
    public int totalQuestionsAdded;
    public int totalQuestionReviews;
    public int userPoints;
    public int correctQuestions;
    public int incorrectQuestions;
}
