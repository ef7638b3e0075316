package app.documents;

import app.model.ContentItem;
import types.DocumentType;

/**
 * Runs on the main handler after a game or poll update and opens the
 * document when its detail was requested.
 */
public final class DocGameUpdateRunnable implements Runnable {
    public final DocGameReceiver owner;
    public final ContentItem item;
    public final boolean showDetail;

    public DocGameUpdateRunnable(DocGameReceiver owner, ContentItem item, boolean showDetail) {
        this.owner = owner;
        this.item = item;
        this.showDetail = showDetail;
    }

    @Override
    public void run() {
        // Opens only GAME or POLL items with detail requested, re-adding the fragment as listener
        // first.
        if ((item.getType().equals(DocumentType.GAME) || item.getType().equals(DocumentType.POLL)) && showDetail) {
            owner.owner.documentActions.addListener(owner.owner);
            DocumentNavigator.openDocumentChecked(false, owner.owner.getContext(), item, -1, 0, 0, false, null, false, false, false);
        }
    }
}
