/*
 * Global layout listener that calls the feed fragment's refreshLayout(0, 0) on the first layout
 * pass after layoutPending is set.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class FeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final DocumentFeedFragment owner;

	public FeedLayoutListener(DocumentFeedFragment owner) {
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
