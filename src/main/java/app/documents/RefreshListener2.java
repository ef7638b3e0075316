/*
 * Handles a swipe-to-refresh on a document fragment: with a context and a network connection it
 * keeps the spinner running and asks the fragment's callback, if set, to clear its contents.
 */
package app.documents;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.NetworkUtils;

public final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final DocumentFragment fragment;
    public RefreshListener2(DocumentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        DocumentFragment documentFragment = fragment;
        if (documentFragment.getContext() != null && NetworkUtils.isConnected(documentFragment.getContext())) {
            documentFragment.swipeRefreshLayout.setRefreshing(true);
            if (documentFragment.callback != null) {
                documentFragment.callback.onClear();
            }
        } else {
            // Without a context or a connection the spinner is stopped at once, so it does not
            // stay on screen with no reload started.
            documentFragment.swipeRefreshLayout.setRefreshing(false);
        }

    }
}
