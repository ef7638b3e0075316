/*
 * Logs that the app is in maintenance and shows the maintenance dialog on the given activity
 * whenever the task is run.
 */
package app.profile;

import android.app.Activity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class MaintenanceRunnable implements Runnable {
    public final Activity activity;

    public MaintenanceRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The log tag reads WelcomeActivity whichever activity was passed in.
        Logger2.log("[WelcomeActivity] appInMaintenance");
        AppStatusDialogs.showMaintenance(this.activity);
    }
}
