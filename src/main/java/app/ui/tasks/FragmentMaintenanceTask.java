/*
 * Runnable that BaseFragment posts when a response reports the service as unavailable; it logs
 * this and shows the maintenance dialog on the fragment's activity.
 */
package app.ui.tasks;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class FragmentMaintenanceTask implements Runnable {

    public final BaseFragment fragment;

    public FragmentMaintenanceTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Logger2.log("[WikiquizBaseFragment] appInMaintenance");
        AppStatusDialogs.showMaintenanceDialog(this.fragment.getActivity());
    }
}
