/*
 * Runnable that reads a document's progress and total and dispatches them together with the
 * document fragment.
 */
package app.documents;

import app.welretia.Dispatcher;
import app.model.ContentItem;
import app.model.Document;

public final class ProgressUpdateTask implements Runnable {
	public final DocumentFragment owner;
	public final ContentItem item;

	public ProgressUpdateTask(DocumentFragment owner, ContentItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		// Throws ClassCastException if the item is not a Document.
		Document doc = (Document)item;
		Dispatcher.dispatch(doc.getProgress(), doc.getTotal(),
				owner);
	}
}
