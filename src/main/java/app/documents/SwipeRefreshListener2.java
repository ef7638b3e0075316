/*
 * Pull-to-refresh for a document list: when online, it keeps the spinner on and asks the parent
 * callback to clear and reload. When offline or detached, it stops the spinner at once.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.NetworkUtils;

public final class SwipeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final DocumentListFragment fragment;

    public SwipeRefreshListener2(DocumentListFragment documentsAndNews) {
        this.fragment = documentsAndNews;
    }

    @Override
    public final void onRefresh() {
        if (this.fragment.getContext() != null) {
            if (NetworkUtils.isConnected(this.fragment.getContext())) {
                this.fragment.swipeRefresh.setRefreshing(true);
                if (this.fragment.parentCallback != null) {
                    this.fragment.parentCallback.onClear();
                    return;
                }
                return;
            }
        }
        // Reached without a context or a connection; no reload has started, so the spinner must be
        // turned off here.
        this.fragment.swipeRefresh.setRefreshing(false);
    }
}
