/*
 * Logs a maintenance notice under the ranking tag and shows the maintenance dialog using the
 * WikiQuiz fragment's context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class RankingMaintenanceTask implements Runnable {
    public final WikiQuizFragment fragment;

    public RankingMaintenanceTask(WikiQuizFragment wikiQuizFragment) {
        fragment = wikiQuizFragment;
    }

    @Override
    public final void run() {
        Logger2.logMessage("[RankingFragment] appInMaintenance");
        AppStatusDialogs.showMaintenance(fragment.getContext());
    }
}
