/*
 * Holds the owning panel as a download listener and defines no methods of its own.
 */
package app.documents;

import app.docs.DocumentDownloadManager;

public final class ConnectionCallback implements DocumentDownloadManager.DownloadListener {

	public final DocumentPanel owner;

	public ConnectionCallback(DocumentPanel owner) {
		super();
		this.owner = owner;
	}

}
