/*
 * Runnable that logs a maintenance notice and shows the maintenance dialog over the given
 * AddQuestionActivity.
 */
package app.listeners;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class MaintenanceRunnable implements Runnable {
    
    public final AddQuestionActivity activity;
    
    public MaintenanceRunnable(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Logger2.log("[AddQuestionActivity] appInMaintenance");
        AppStatusDialogs.showMaintenance(activity);
    }
}
