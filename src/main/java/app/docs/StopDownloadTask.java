/*
 * Runnable that stops FileDownloaderService, unbinds its shared static connection, and then
 * refreshes the listener's download icon.
 */
package app.docs;

import android.content.Intent;

import app.documents.ConnectionCallback;

import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

public final class StopDownloadTask implements Runnable {
    public final DocumentDownloadManager manager;

    public StopDownloadTask(DocumentDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.context.stopService(new Intent(manager.context, FileDownloaderService.class));
        // unbindService throws IllegalArgumentException for a connection not bound to this
        // context, so the service must have been bound through that connection.
        manager.context.unbindService(FileDownloaderService.connection);

        if (manager.listener != null) {
            ((ConnectionCallback) manager.listener).owner.updateDownloadIcon();
            ((ConnectionCallback) manager.listener).owner.callbacks.hideLoading();
        }
    }
}
