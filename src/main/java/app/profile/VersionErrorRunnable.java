/*
 * Logs the versionError flag of a service reply and shows the version error dialog on the given
 * activity when run.
 */
package app.profile;

import android.app.Activity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class VersionErrorRunnable implements Runnable {
    public final Activity activity;
    public final ServiceResult response;

    public VersionErrorRunnable(Activity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        // The response is dereferenced here, so the task must be built with a non-null
        // ServiceResult.
        Logger2.log("[WelcomeActivity] received version_error: ", Boolean.toString(this.response.versionError));
        AppStatusDialogs.showVersionError(this.activity);
    }
}
