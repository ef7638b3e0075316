/*
 * Runnable that loads page 0 of the given folder in the browser when run.
 */
package app.documents;

public final class LoadPageTask implements Runnable {
	public final DocumentBrowser browser;
	public final long folderId;

	public LoadPageTask(DocumentBrowser browser, long folderId) {
		this.browser = browser;
		this.folderId = folderId;
	}

	@Override
	public void run() {
		// Boxes the id to the Long that loadPage takes.
		Long id = folderId;
		this.browser.loadPage(id, 0);
	}
}
