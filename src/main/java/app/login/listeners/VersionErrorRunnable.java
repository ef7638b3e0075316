/*
 * Logs the versionError flag of a service result and shows the version-error dialog over the given
 * activity. It accepts any Activity, not only the login screen.
 */
package app.login.listeners;

import android.app.Activity;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class VersionErrorRunnable implements Runnable {

    public final Activity activity;
    public final ServiceResult versionInfo;

    public VersionErrorRunnable(Activity activity, ServiceResult versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public void run() {
        Logger2.logPair("[RegistryActivity] received version_error: ", Boolean.toString(versionInfo.versionError));
        AppStatusDialogs.showVersionError(activity);
    }
}
