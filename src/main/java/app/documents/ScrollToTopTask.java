package app.documents;

/**
 * Opens the only subfolder of a root folder, posted so that it runs after the current one is shown.
 */
public final class ScrollToTopTask implements Runnable {
    public final DocumentManagerFragment fragment;
    public final long folderId;

    public ScrollToTopTask(DocumentManagerFragment fragment, long folderId) {
        this.fragment = fragment;
        this.folderId = folderId;
    }

    @Override
    public void run() {
        fragment.onDocId(folderId);
    }
}
