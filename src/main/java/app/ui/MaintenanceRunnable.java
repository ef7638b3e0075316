/*
 * Posted by MyContentsFragment when a reply reports the service unavailable; it logs the event and
 * shows the maintenance dialog in the fragment's context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class MaintenanceRunnable implements Runnable {

    public final MyContentsFragment fragment;

    public MaintenanceRunnable(MyContentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Logger2.log("[RankingFragment] appInMaintenance");
        AppStatusDialogs.showMaintenance(fragment.getContext());
    }

}
