/*
 * Global layout listener that calls the list fragment's refreshLayout(0, 0) on the first layout
 * pass after layoutPending is set.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class DocumentListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final DocumentFragment2 owner;

	public DocumentListLayoutListener(DocumentFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		if (owner.layoutPending) {
			owner.refreshLayout(0, 0);
			// Clearing the flag makes later layout passes do nothing until it is set again.
			owner.layoutPending = false;
		}
	}
}
