package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.DocumentCallbacks;
import network.NetworkUtils;

public final class DocumentRefreshListener implements SwipeRefreshLayout.f_2 {
	public final DocumentFragment owner;

	public DocumentRefreshListener(DocumentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		// Without a context or a connection, the spinner stops at once. A null listener still
		// leaves the spinner showing.
		if (owner.C() != null && NetworkUtils.isConnected(owner.C())) {
			owner.swipeRefresh.setRefreshing(true);
			DocumentCallbacks listener = owner.listener;
			if (listener != null) {
				listener.onRefresh();
			}
		} else {
			owner.swipeRefresh.setRefreshing(false);
		}
	}
}
