/*
 * Runnable that, when run, dispatches the document's level and priority together with the fragment
 * callback.
 */
package app.documents;

import app.welretia.Dispatcher;
import app.model.ContentItem;

public final class DocumentTask implements Runnable {
    public final ContentItem document;
    public final DocumentFragment3 callback;

    public DocumentTask(DocumentFragment3 callback, ContentItem document) {
        this.callback = callback;
        this.document = document;
    }

    @Override
    public void run() {
        // The level and priority are read when the task runs, not when it is built.
        Dispatcher.dispatch(document.getLevel(), document.getPriority(), callback);
    }
}
