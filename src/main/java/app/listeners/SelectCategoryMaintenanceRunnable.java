/*
 * Runnable that logs a maintenance notice tagged with SelectWikiquizCategoryActivity and shows the
 * maintenance dialog over that activity.
 */
package app.listeners;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;

public final class SelectCategoryMaintenanceRunnable implements Runnable {
    
    public final SelectWikiquizCategoryActivity activity;
    
    public SelectCategoryMaintenanceRunnable(SelectWikiquizCategoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Logger2.log("[SelectWikiquizCategoryActivity] appInMaintenance");
        AppStatusDialogs.showMaintenance(activity);
    }
}
