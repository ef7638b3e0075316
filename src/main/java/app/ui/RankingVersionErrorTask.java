/*
 * Does the same as the WikiQuiz fragment's version error task, with the same log tag, but for
 * MyContentsFragment: it logs the versionError flag, then shows the version error dialog in that
 * fragment's context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class RankingVersionErrorTask implements Runnable {
    public final MyContentsFragment fragment;
    public final ServiceResult result;

    public RankingVersionErrorTask(MyContentsFragment myContentsFragment, ServiceResult serviceResult) {
        fragment = myContentsFragment;
        result = serviceResult;
    }

    @Override
    public final void run() {
        Logger2.logValue("[RankingFragment] received version_error: ", Boolean.toString(result.versionError));
        AppStatusDialogs.showVersionError(fragment.getContext());
    }
}
