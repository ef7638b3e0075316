/*
 * Runnable that logs the result's version error flag and then shows the version-error dialog on
 * the splash activity; the result must be non-null, because run reads its field.
 */
package app.ui.tasks;

import com.zenmeren.wikiquiz.main.SplashActivity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class SplashVersionErrorTask implements Runnable {

    public final SplashActivity activity;
    public final ServiceResult response;

    public SplashVersionErrorTask(SplashActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.logWithValue("[SplashActivity] received version_error: ", Boolean.toString(this.response.versionError));
        AppStatusDialogs.showVersionErrorDialog(this.activity);
    }
}
