/*
 * Runnable that reads a document's progress and total and dispatches them together with the feed
 * fragment.
 */
package app.documents;

import app.model.ContentItem;
import app.model.Document;

import app.welretia.Dispatcher;

public final class DrawTask implements Runnable {
	public final DocumentFeedFragment owner;
	public final ContentItem item;

	public DrawTask(DocumentFeedFragment owner, ContentItem item) {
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
