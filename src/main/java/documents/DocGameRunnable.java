/*
 * Runs on the fragment's handler after a broadcast update and opens the updated document's detail,
 * first registering the fragment as a listener on its document controller.
 */
package documents;

import app.model.ContentItem;
import app.documents.DocumentFragment3;
import app.documents.DocumentNavigator;
import types.DocumentType;

public final class DocGameRunnable implements Runnable {
    public final DocGameReceiver receiver;
    public final ContentItem d;
    public final boolean openDetail;

    public DocGameRunnable(DocGameReceiver receiver, ContentItem d, boolean openDetail) {
        this.receiver = receiver;
        this.d = d;
        this.openDetail = openDetail;
    }

    @Override
    public void run() {
        // TEST documents never open here, even when openDetail is true.
        if (d.getType().equals(DocumentType.GAME) || d.getType().equals(DocumentType.POLL)) {
            // Open the game or poll when the detail was requested
            if (openDetail) {
                DocumentFragment3 fragment = receiver.fragment;
                // The listener is registered before navigation starts.
                fragment.documentController.addListener(fragment);

                DocumentNavigator.openDocumentChecked(false, receiver.fragment.getContext(), d, -1, 0, 0,
                        false, null, false, false, false);
            }
        }
    }
}
