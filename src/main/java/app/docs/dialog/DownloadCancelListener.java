package app.docs.dialog;

import android.view.View;

import app.docs.DocumentDownloadManager;
import app.docs.StopDownloadTask;

/**
 * Cancel handler for the download progress dialog.
 */
public final class DownloadCancelListener implements View.OnClickListener {

    public final DownloadProgressDialog dialog;

    public DownloadCancelListener(final DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // The dialog is closed and the cancel reported first; the service is stopped from the
        // manager's handler once this click has returned.
        dialog.canceled = true;
        dialog.dismiss();
        dialog.presenter.onDownloadCancelled();
        final DocumentDownloadManager manager = (DocumentDownloadManager) dialog.callback;
        manager.handler.post(new StopDownloadTask(manager));
    }
}
