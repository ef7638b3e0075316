/*
 * Reacts to a maintenance status on the menu screen by logging the event and then showing the
 * maintenance dialog over the container activity, which also serves as its context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

public final class MenuMaintenanceTask implements Runnable {
    public final FragmentContainerActivity activity;

    public MenuMaintenanceTask(FragmentContainerActivity fragmentContainerActivity) {
        activity = fragmentContainerActivity;
    }

    @Override
    public final void run() {
        Logger2.logMessage("[MenuActivity] appInMaintenance");
        AppStatusDialogs.showMaintenance(activity);
    }
}
