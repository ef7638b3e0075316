/*
 * Copies a UserStats snapshot into the WikiQuiz fragment's counters, then redraws the statistics
 * and clears the loading state.
 */
package app.ui;

import app.stats.UserStats;

public final class StatsUpdateTask implements Runnable {
    public final WikiQuizFragment fragment;
    public final UserStats stats;

    public StatsUpdateTask(WikiQuizFragment wikiQuizFragment, UserStats userStats) {
        fragment = wikiQuizFragment;
        stats = userStats;
    }

    @Override
    public final void run() {
        fragment.ratedCount = stats.rated;
        fragment.acceptedCount = stats.accepted;
        fragment.pendingCount = stats.pending;
        fragment.refusedCount = stats.refused;
        fragment.pointsCount = stats.points;
        fragment.totalPoints = stats.totalPoints;
        fragment.averageRating = stats.averageRating;
        fragment.toRateCount = stats.toRate;
        // Runs only after all eight fields are assigned, so the redraw reads the new values for
        // every one of them.
        fragment.updateStatistics();
        fragment.hideLoading();
    }
}
