/*
 * Handles pull-to-refresh on DocumentFragment3. With a host context and a network connection, it
 * keeps the spinner showing and asks the listener to clear; otherwise it stops the spinner at
 * once.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import network.NetworkUtils;
import app.view.ValueCallbacks;

 // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
public final class LoadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DocumentFragment3 owner;

    public LoadRefreshListener(DocumentFragment3 documentFragment3) {
        this.owner = documentFragment3;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        DocumentFragment3 documentFragment3 = this.owner;
        if (documentFragment3.getHostContext() != null && NetworkUtils.isConnected(documentFragment3.getHostContext())) {
            documentFragment3.swipeRefresh.setRefreshing(true);
            ValueCallbacks valueCallbacks = documentFragment3.listener;
            if (valueCallbacks != null) {
                valueCallbacks.onClear();
                return;
            }
            return;
        }
        // The swipe gesture turns the spinner on by itself, so without this call a refresh with no
        // context or no connection would keep spinning.
        documentFragment3.swipeRefresh.setRefreshing(false);
    }
}
