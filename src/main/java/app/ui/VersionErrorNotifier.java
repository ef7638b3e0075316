/*
 * Logs the response's versionError flag as "true" or "false" under a PlayFragment tag, then shows
 * the version error dialog on the fragment's stored context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.network.ServiceResult;
import app.logging.Logger2;

public final class VersionErrorNotifier implements Runnable {
    public final PlayFragment playFragment;
    public final ServiceResult response;

    public VersionErrorNotifier(PlayFragment playFragment, ServiceResult response) {
        this.playFragment = playFragment;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.log("[PlayFragment] received version_error: ", Boolean.toString(response.versionError));
        // The dialog is shown whatever the flag's value; the flag is only logged.
        AppStatusDialogs.showVersionErrorDialog(playFragment.context);
    }
}
