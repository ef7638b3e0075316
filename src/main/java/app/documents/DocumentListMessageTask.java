/*
 * Runnable that passes a stored code and message to the list fragment adapter's showMessage when
 * run, so the call can be posted for later.
 */
package app.documents;

public final class DocumentListMessageTask implements Runnable {
	public final DocumentFragment2 owner;
	public final int code;
	public final String message;

	public DocumentListMessageTask(DocumentFragment2 owner, int code, String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		owner.adapter.showMessage(code, message);
	}
}
