/*
 * Deferred action that opens the detail screen of a game or poll item, but only when openDetail
 * was set; any other item type, or a false flag, makes run do nothing.
 */
package app.documents;

import app.model.ContentItem;
import types.DocumentType;

/**
 * <p>
 * Opens the detail of an updated game or poll when requested.
 * </p>
 */
public final class DocGameOpenTask implements Runnable {
    public final DocGameReceiver2 owner;
    public final ContentItem item;
    public final boolean openDetail;


    public DocGameOpenTask(DocGameReceiver2 owner, ContentItem item, boolean openDetail) {
        this.owner = owner;
        this.item = item;
        this.openDetail = openDetail;
    }

    @Override
    public final void run() {
        ContentItem d = this.item;
        if (((d.getType().equals(DocumentType.GAME)) || d.getType().equals(DocumentType.POLL)) && openDetail) {
            // Registers the receiver's owner with its controller before opening, as
            // openDocumentDetail does for its own non-media items.
            owner.owner.controller.register(owner.owner);
            DocumentNavigator.openDocumentChecked(false, owner.owner.getContext(), item, -1, 0, 0, false, null, false, false, false);
        }
    }
}
