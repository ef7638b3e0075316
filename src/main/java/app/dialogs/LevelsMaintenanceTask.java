/*
 * Runnable that the levels dialog posts to its handler when the service reports maintenance; it
 * logs the case and opens the maintenance dialog with that dialog's stored context.
 */
package app.dialogs;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class LevelsMaintenanceTask implements Runnable {
    public final LevelsDialog levelsDialog;

    public LevelsMaintenanceTask(LevelsDialog levelsDialog){
        this.levelsDialog = levelsDialog;
    }

    @Override
    public final void run() {
        Logger2.log("[LevelsDialog] appInMaintenance");
        AppStatusDialogs.showMaintenanceDialog(levelsDialog.context3);
    }
}
