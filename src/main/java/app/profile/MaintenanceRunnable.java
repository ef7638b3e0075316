package app.profile;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class MaintenanceRunnable implements Runnable {
    public final WelcomeActivity activity;

    public MaintenanceRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger2.log("[WelcomeActivity] appInMaintenance");
        AppStatusDialogs.showMaintenance(this.activity);
    }
}
