package app.documents;

import android.view.ViewTreeObserver;

/**
 * Binds the first item as snapped on the first layout after hasLoaded is set, then clears the flag so later
 * layouts keep their scroll position.
 */
public final class PendingScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment3 fragment;

    public PendingScrollListener(DocumentFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if(fragment.hasLoaded) {
            fragment.onItemSnapped(0, 0);
            fragment.hasLoaded = false;
        }
    }
}
