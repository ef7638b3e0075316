/*
 * Runnable that shows the download result dialog and refreshes the listener's download icon.
 * updateProgress posts it when the download reaches 100, passing onlyImages as fromCache.
 */
package app.docs;

import android.view.View;

import app.documents.ConnectionCallback;

import app.docs.dialog.DownloadResultDialog;

public final class ShowDownloadDialog implements Runnable {
    public final DocumentDownloadManager manager;
    public final boolean fromCache;

    public ShowDownloadDialog(DocumentDownloadManager manager, boolean fromCache) {
        this.manager = manager;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        // Clicking refreshes the icon again and then dismisses the dialog kept in
        // manager.confirmDialog, which must be assigned before any click can happen.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manager.listener != null) {
                    ((ConnectionCallback) manager.listener).owner.updateDownloadIcon();
                    ((ConnectionCallback) manager.listener).owner.callbacks.hideLoading();
                }
                manager.confirmDialog.dismiss();
            }
        };

        manager.confirmDialog = new DownloadResultDialog(manager.context, fromCache, clickListener);
        manager.confirmDialog.show();

        // A non-null listener is refreshed right after the dialog shows, whatever fromCache is,
        // and again when the dialog is clicked.
        if (manager.listener != null && !fromCache) {
            ((ConnectionCallback) manager.listener).owner.updateDownloadIcon();
            ((ConnectionCallback) manager.listener).owner.callbacks.hideLoading();
        } else if (manager.listener != null) {
            ((ConnectionCallback) manager.listener).owner.updateDownloadIcon();
            ((ConnectionCallback) manager.listener).owner.callbacks.hideLoading();
        }
    }
}
