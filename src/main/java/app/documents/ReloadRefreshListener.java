/*
 * Handles pull-to-refresh on DocFolderFragment. It needs both a host context and a live
 * connection; then it shows the spinner and calls onClear on the listener, if one is set. In any
 * other case it stops the spinner.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import network.NetworkUtils;
import app.view.ValueCallbacks;

 // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
public final class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocFolderFragment owner;

    public ReloadRefreshListener(DocFolderFragment docFolderFragment) {
        this.owner = docFolderFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        DocFolderFragment docFolderFragment = this.owner;
        if (docFolderFragment.getHostContext() != null && NetworkUtils.isConnected(docFolderFragment.getHostContext())) {
            docFolderFragment.swipeRefresh.setRefreshing(true);
            ValueCallbacks valueCallbacks = docFolderFragment.listener;
            if (valueCallbacks != null) {
                valueCallbacks.onClear();
                return;
            }
            return;
        }
        // The refresh gesture starts the spinner itself, so this call is what ends it when no
        // reload can be requested.
        docFolderFragment.swipeRefresh.setRefreshing(false);
    }
}
