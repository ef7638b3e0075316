/*
 * Holds the owning panel as an erase listener and defines no methods of its own.
 */
package app.documents;

import app.docs.DocumentEraseManager;

public final class SecondaryCallback implements DocumentEraseManager.EraseListener {
	public final DocumentPanel owner;

	public SecondaryCallback(DocumentPanel owner) {
		super();
		this.owner = owner;
	}
}
