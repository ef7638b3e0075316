/*
 * Logs that the app is in maintenance, then shows the maintenance status dialog on the given login
 * activity.
 */
package app.login.listeners;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class MaintenanceRunnable implements Runnable {

    public final IntegratedLoginactivity activity;

    public MaintenanceRunnable(IntegratedLoginactivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger2.log("[RegistryActivity] appInMaintenance");
        AppStatusDialogs.showMaintenance(activity);
    }
}
