/*
 * Runnable that logs the result's versionError flag and shows the version-error dialog; onResponse
 * posts it only when that flag is set, so the logged value is true there.
 */
package app.docs;

import app.welretia.AppStatusDialogs;
import app.network.ServiceResult;

import app.logging.Logger2;

public final class VersionErrorNotifier implements Runnable {
    public final ServiceResult update;
    public final DocumentDownloadManager manager;

    public VersionErrorNotifier(DocumentDownloadManager manager, ServiceResult update) {
        this.manager = manager;
        this.update = update;
    }

    @Override
    public void run() {
        Logger2.info("[Documentation Manager] received version_error: ", Boolean.toString(update.versionError));
        AppStatusDialogs.showVersionError(manager.context);
    }
}
