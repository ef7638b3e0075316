/*
 * Reports a version error on the menu screen by logging the received versionError flag as text,
 * then showing the version error dialog over the container activity.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

public final class MenuVersionErrorTask implements Runnable {
    public final FragmentContainerActivity activity;
    public final ServiceResult result;

    public MenuVersionErrorTask(FragmentContainerActivity fragmentContainerActivity, ServiceResult serviceResult) {
        activity = fragmentContainerActivity;
        result = serviceResult;
    }

    @Override
    public final void run() {
        // The flag is only logged; the dialog below is shown whatever its value.
        Logger2.logValue("[MenuActivity] received version_error: ", Boolean.toString(result.versionError));
        AppStatusDialogs.showVersionError(activity);
    }
}
