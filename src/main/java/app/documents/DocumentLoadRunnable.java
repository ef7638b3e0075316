/*
 * Defers a dispatch: when run, it passes the held document's level and priority, with the
 * DocFolderFragment listener, to Dispatcher.dispatch.
 */
package app.documents;

import app.welretia.Dispatcher;
import app.model.ContentItem;

public final class DocumentLoadRunnable implements Runnable {
    public final ContentItem document;
    public final DocFolderFragment listener;

    public DocumentLoadRunnable(DocFolderFragment fragment, ContentItem document) {
        listener = fragment;
        this.document = document;
    }

    @Override
    public void run() {
        Dispatcher.dispatch(document.getLevel(), document.getPriority(), listener);
    }
}
