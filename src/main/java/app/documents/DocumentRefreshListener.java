/*
 * Swipe-to-refresh handler for the document fragment. When there is a context and the network is
 * connected, it keeps the spinner showing and asks the listener to clear. Otherwise it stops the
 * spinner.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.view.ValueCallbacks;
import network.NetworkUtils;

public final class DocumentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final DocumentFragment owner;

	public DocumentRefreshListener(DocumentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		if (owner.getContext() != null && NetworkUtils.isConnected(owner.getContext())) {
			owner.swipeRefresh.setRefreshing(true);
			ValueCallbacks listener = owner.listener;
			if (listener != null) {
				listener.onClear();
			}
		} else {
			owner.swipeRefresh.setRefreshing(false);
		}
	}
}
