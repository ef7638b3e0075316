/*
 * Runnable that logs the maintenance state and shows the maintenance dialog on the splash
 * activity; it is the splash screen's counterpart of FragmentMaintenanceTask.
 */
package app.ui.tasks;

import com.zenmeren.wikiquiz.main.SplashActivity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class SplashMaintenanceTask implements Runnable {

    public final SplashActivity activity;

    public SplashMaintenanceTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[SplashActivity] appInMaintenance");
        AppStatusDialogs.showMaintenanceDialog(this.activity);
    }
}
