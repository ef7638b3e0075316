package app.documents;

import model.ContentItem;
import types.DocumentType;

/**
 * <p>
 * Opens the detail of an updated game or poll when requested.
 * </p>
 */
public final class DocGameOpenTask implements Runnable {
    public final DocGameReceiver owner;
    public final ContentItem item;
    public final boolean openDetail;


    public DocGameOpenTask(DocGameReceiver owner, ContentItem item, boolean openDetail) {
        this.owner = owner;
        this.item = item;
        this.openDetail = openDetail;
    }

    /**
     * Only GAME and POLL items open, and only when requested. The fragment registers with the
     * controller first.
     */
    @Override
    public final void run() {
        ContentItem d = this.item;
        if (((d.getType().equals(DocumentType.GAME)) || d.getType().equals(DocumentType.POLL)) && openDetail) {
            owner.owner.controller.register(owner.owner);
            DocumentNavigator.open(false, owner.owner.C(), item, -1, 0, 0, false, null, false, false, false);
        }
    }
}
