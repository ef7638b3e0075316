/*
 * Global-layout listener that snaps the DocumentListFragment to item 0 on the first layout after
 * firstLoad is set, then clears the flag so later layouts do nothing.
 */
package app.documents;

import android.view.ViewTreeObserver;

public final class InitialScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DocumentListFragment fragment;

    public InitialScrollLayoutListener(DocumentListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.fragment.firstLoad) {
            this.fragment.onItemSnapped(0, 0);
            this.fragment.firstLoad = false;
        }
    }
}
