/*
 * Runnable that logs and shows the maintenance dialog in the manager's context; onResponse posts
 * it when the service is unavailable.
 */
package app.docs;

import app.welretia.AppStatusDialogs;

import app.logging.Logger2;

public final class MaintenanceNotifier implements Runnable {
    public final DocumentDownloadManager manager;

    public MaintenanceNotifier(DocumentDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger2.debug("[Documentation Manager] appInMaintenance");
        AppStatusDialogs.showMaintenance(manager.context);
    }
}
