/*
 * Coordinates a batch of downloads and reports the outcome to a listener. execute starts a
 * five-thread pool whose first job totals the expected sizes. A DownloadWaiter thread waits for
 * that total, then submitAll queues one DownloadTask per request. Tasks report bytes through
 * updateProgress and their outcome through fail or markSucceeded, and both of those end in
 * notifyItemFinished. The lists and maps are shared with the worker threads and are changed while
 * holding the manager's monitor.
 */
package download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;


public final class DownloadManager2 {
    public ExecutorService executor;
    public Long totalLength;
    public final ArrayList<DownloadRequest> requests = new ArrayList<>();
    public final ArrayList<DownloadRequest> succeeded = new ArrayList<>();
    public final ArrayList<DownloadRequest> failed = new ArrayList<>();
    public final HashMap<DownloadRequest, Long> progress = new HashMap<>();
    public final HashMap<DownloadRequest, Integer> requestCounts = new HashMap<>();
    public final DownloadListener listener;

    public DownloadManager2(DownloadListener listener) {
        this.listener = listener;
    }

    public static void submitAll(DownloadManager2 downloadManager2) {
        ArrayList<DownloadRequest> requests = downloadManager2.requests;
        for (DownloadRequest downloadRequest : requests) {
            // Seeds every request with zero before any task starts, so updateProgress can sum over
            // all requests even when some have not reported yet.
            downloadManager2.progress.put(downloadRequest, 0L);
        }
        for (DownloadRequest downloadRequest : requests) {
            try {
                downloadManager2.executor.submit(new DownloadTask(downloadRequest, downloadManager2));
            } catch (Exception e) {
                e.printStackTrace();
                downloadManager2.notifyItemFinished(downloadRequest, false);
            }
        }
    }

    public final void markSucceeded(DownloadRequest downloadRequest) {
        synchronized (this) {
            succeeded.add(downloadRequest);
            notifyItemFinished(downloadRequest, true);
        }
    }

    public final synchronized void fail(DownloadRequest downloadRequest) {
        recordFailure(downloadRequest);
    }

    /**
     * Stores the running byte count of one request, then recomputes the grand total; A at 300 and
     * B at 200 give onProgress(500).
     */
    public final synchronized void updateProgress(DownloadRequest downloadRequest, Long length) {
        progress.put(downloadRequest, length);
        long total = 0L;
        for (DownloadRequest request : requests) {
            total += progress.get(request).longValue();
        }
        totalLength.longValue();
        listener.onProgress(total);
    }

    public final void recordFailure(DownloadRequest downloadRequest) {
        synchronized (this) {
            failed.add(downloadRequest);
            notifyItemFinished(downloadRequest, false);
        }
    }

    public final void notifyItemFinished(DownloadRequest downloadRequest, boolean z) {
        synchronized (this) {
            boolean allDone;
            if (requests != null) {
                // The batch is done once finished items match the request count; with 3 requests,
                // 2 succeeded plus 1 failed gives 3.
                allDone = failed.size() + succeeded.size() == requests.size();
            } else {
                allDone = true;
            }
            if (allDone) {
                if (executor != null) {
                    // shutdown lets running tasks finish but refuses new submissions.
                    executor.shutdown();
                }
                if (listener != null) {
                    // The last item fires only the batch callback, not a per-item one; one failure
                    // in the batch gives onFinishedWithErrors(1).
                    if (failed.size() == 0) {
                        listener.onAllSucceeded();
                    } else {
                        listener.onFinishedWithErrors(failed.size());
                    }
                }
            } else if (listener != null) {
                if (z) {
                    listener.onItemSucceeded(downloadRequest);
                    succeeded.size();
                    listener.onItemDone();
                } else {
                    listener.onItemFailed(downloadRequest);
                }
            }
        }
    }

    public final void execute() {
        synchronized (this) {
            if (requests.size() == 0) {
                listener.onAllSucceeded();
                return;
            }
            // Clears results of a previous run so the completion count starts from zero; the
            // requests themselves are kept.
            succeeded.clear();
            failed.clear();
            requestCounts.clear();
            executor = Executors.newFixedThreadPool(5);
            // Size totalling takes one of the five threads until it returns, after which all five
            // serve downloads.
            Future future = executor.submit(new LengthCalculator(requests));
            // The wait happens on a separate thread so execute returns without blocking on the
            // size lookups.
            new DownloadWaiter(this, future).start();
        }
    }
}
