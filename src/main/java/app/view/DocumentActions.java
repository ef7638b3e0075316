package app.view;

/**
 * What a document's action bar does around its long-running actions: a loading dialog while a
 * request runs, and the progress receivers of a download or an erase while they run.
 */
public interface DocumentActions {

    void showLoading();

    void hideLoading();

    void registerDownloadReceiver();

    void unregisterDownloadReceiver();

    void registerEraseReceiver();

    void unregisterEraseReceiver();
}
