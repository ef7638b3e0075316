package download;

/**
 * Download Callback interface.
 */
public interface DownloadListener {
    /**
     * This is triggered when progress is made, when data is read from a stream.
     * @param length the number of bytes downloaded so far over all items
     */
    void onProgress(long length);

    /**
     * This is triggered after a single item succeeded while other items are still pending.
     */
    void onItemDone();

    /**
     * This is triggered when all elements are processed and at least one failed.
     * @param count the number of failed elements
     */
    void onFinishedWithErrors(int count);

    /**
     * This is triggered when preparing the downloads fails.
     */
    void onError(String message);

    /**
     * This is triggered when a single item fails while other items are still pending.
     */
    void onItemFailed(DownloadRequest downloadRequest);

    /**
     * This is triggered when a single item is successfully downloaded while other items are still pending.
     */
    void onItemSucceeded(DownloadRequest downloadRequest);

    /**
     * This is triggered when all elements are processed and succeeded, or when there are none. Otherwise onFinishedWithErrors would be called.
     */
    void onAllSucceeded();
}
