/*
 * Runnable that tells the fragment's adapter the item at position code changed, passing message as
 * the change payload.
 */
package app.documents;

public final class ShowMessageTask implements Runnable {
	public final DocumentFragment owner;
	public final int code;
	public final String message;

	public ShowMessageTask(DocumentFragment owner, int code, String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		owner.adapter.notifyItemChanged(code, message);
	}
}
