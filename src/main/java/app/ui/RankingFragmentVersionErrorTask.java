/*
 * Handles a version error reported to the WikiQuiz fragment by logging the received flag under a
 * ranking tag and showing the version error dialog in the fragment's current context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class RankingFragmentVersionErrorTask implements Runnable {
    public final WikiQuizFragment fragment;
    public final ServiceResult result;

    public RankingFragmentVersionErrorTask(WikiQuizFragment wikiQuizFragment, ServiceResult serviceResult) {
        fragment = wikiQuizFragment;
        result = serviceResult;
    }

    @Override
    public final void run() {
        Logger2.logValue("[RankingFragment] received version_error: ", Boolean.toString(result.versionError));
        AppStatusDialogs.showVersionError(fragment.getContext());
    }
}
