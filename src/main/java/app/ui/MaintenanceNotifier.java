/*
 * Logs a maintenance notice for PlayFragment and opens the maintenance dialog with the fragment's
 * stored context field, not getContext().
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class MaintenanceNotifier implements Runnable {
    public final PlayFragment playFragment;

    public MaintenanceNotifier(PlayFragment playFragment) {
        this.playFragment = playFragment;
    }

    @Override
    public final void run() {
        Logger2.log("[PlayFragment] appInMaintenance");
        AppStatusDialogs.showMaintenanceDialog(playFragment.context);
    }
}
