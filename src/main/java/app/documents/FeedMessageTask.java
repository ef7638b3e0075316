/*
 * Runnable that passes a stored code and message to the feed adapter's showMessage when run, so
 * the call can be posted for later.
 */
package app.documents;

public final class FeedMessageTask implements Runnable {
	public final DocumentFeedFragment owner;
	public final int code;
	public final String message;

	public FeedMessageTask(DocumentFeedFragment owner, int code, String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		owner.adapter.showMessage(code, message);
	}
}
