/*
 * Runnable that BaseFragment posts for a version error; it logs the flag and shows the
 * version-error dialog on the fragment's current activity.
 */
package app.ui.tasks;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class FragmentVersionErrorTask implements Runnable {

    public final BaseFragment fragment;
    public final ServiceResult response;

    public FragmentVersionErrorTask(BaseFragment fragment, ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        // When posted from BaseFragment.onResponse the logged flag is true, since the task is
        // posted only after that check.
        String versionError = Boolean.toString(this.response.versionError);
        Logger2.logWithValue("[WikiquizBaseFragment] received version_error: ", versionError);
        AppStatusDialogs.showVersionErrorDialog(this.fragment.getActivity());
    }
}
