/*
 * Global layout listener that calls the fragment's onItemSnapped(0, 0) on the first layout pass
 * after listShown is set.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class DocumentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final DocumentFragment owner;

	public DocumentLayoutListener(DocumentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		if (owner.listShown) {
			owner.onItemSnapped(0, 0);
			// Clearing the flag makes later layout passes do nothing until it is set again.
			owner.listShown = false;
		}
	}
}
