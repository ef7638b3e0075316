/*
 * Runnable that logs a response's version_error flag and then shows the version-error dialog on
 * the fragment's current activity.
 */
package app.version;

import app.ui.tasks.BaseFragment;
import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class VersionErrorHandler implements Runnable {

    public final BaseFragment fragment;
    public final ServiceResult response;

    /**
     * Holds the fragment and response so the work can run later, when run is called.
     */
    public VersionErrorHandler(final BaseFragment fragment,
                               final ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.logValue("[BaseFragment] received version_error: ",
                Boolean.toString(response.versionError));

        AppStatusDialogs.showVersionError(fragment.getActivity());
    }
}
