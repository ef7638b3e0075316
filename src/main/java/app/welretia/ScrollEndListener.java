/*
 * Requests the next page when a ScrollView reaches its very bottom. On each scroll change it
 * measures the gap between the bottom of the scroll view's last child and the bottom of the
 * visible area. At exactly zero it bumps the activity's page and requests that page for the
 * current mode.
 */
package app.welretia;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.zenmeren.wikiquiz.utils.WelreTiaActivity;

public final class ScrollEndListener implements ViewTreeObserver.OnScrollChangedListener {

    public final WelreTiaActivity activity;
    public final ScrollView scrollView;

    public ScrollEndListener(WelreTiaActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    // Carga más contenido al llegar al final del scroll
    @Override
    public final void onScrollChanged() {
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

        // Exact equality: child bottom 2400, view height 800 and scrollY 1600 give 0 and trigger a
        // load, while one pixel short does nothing. Mode 0 calls loadPhotos, 1 repeats the stored
        // search query and 2 uses the selected topic; any other mode still advances page but
        // requests nothing.
        if (diff == 0) {
            activity.page++;
            switch (activity.mode) {
                case 0:
                    activity.loadPhotos(activity.page);
                    return;
                case 1:
                    WelreTiaActivity.search(activity.page, activity, activity.searchQuery);
                    return;
                case 2:
                    activity.loadTopicPhotos(activity.page, activity.selectedTopic);
                    return;
                default:
                    return;
            }
        }
    }
}
