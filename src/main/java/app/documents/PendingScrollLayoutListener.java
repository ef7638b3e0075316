/*
 * Global-layout listener that snaps the DocumentPageFragment to item 0 on the next layout while
 * scrollPending is set, then clears the flag so it happens only once per request.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class PendingScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentPageFragment fragment;

    public PendingScrollLayoutListener(DocumentPageFragment documentsAndNews) {
        this.fragment = documentsAndNews;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.fragment.scrollPending) {
            this.fragment.onItemSnapped(0, 0);
            this.fragment.scrollPending = false;
        }
    }
}
