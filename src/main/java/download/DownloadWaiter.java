/*
 * Waits off the caller's thread for the total size, stores it on the manager, then queues the
 * downloads; a failed or interrupted wait reports onError and queues nothing.
 */
package download;

import java.util.concurrent.Future;

import app.logging.Logger2;

public final class DownloadWaiter extends Thread {
    public final DownloadManager2 manager;
    public final Future future;

    public DownloadWaiter(DownloadManager2 downloadManager2, Future future) {
        manager = downloadManager2;
        this.future = future;
    }

    @Override
    public final void run() {
        DownloadManager2 downloadManager2 = manager;
        try {
            downloadManager2.totalLength = (Long) future.get();
            DownloadManager2.submitAll(downloadManager2);
        } catch (Exception e) {
            Logger2.logException(e);
            downloadManager2.listener.onError(e.getMessage());
        }
    }
}
