/*
 * On finger lift, snaps the host's scroll view either back to the start or past its end. The snap
 * to the end also enqueues an ApiRequest for the host's document, with the host as the response
 * callback. Returning false lets the view handle the same event normally.
 */
package app.document.ui;

import android.view.MotionEvent;
import android.view.View;

import app.network.HttpService;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;

public final class ScrollTouchListener
        implements View.OnTouchListener {
    public final SwipeBannerViewHolder host;

    public ScrollTouchListener(SwipeBannerViewHolder swipeBannerViewHolder) {
        this.host = swipeBannerViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The comparison is strict. For example, with a max of 300, a scrollX of 120 snaps
            // back, while a scrollX of 300 takes the end branch.
            boolean nextLesson = host.scrollView.getMaxScrollAmount() > host.scrollView.getScrollX();
            if (nextLesson) {
                host.scrollView.stopNestedScroll();
                host.scrollView.scrollTo(-10, 0);
            } else {
                host.scrollView.stopNestedScroll();
                // The request is sent only when the host has a document, and it carries that
                // document's id.
                host.scrollView.scrollTo(host.scrollView.getMaxScrollAmount() * 3, 0);
                if (host.document != null) {
                    ApiRequest serviceRequest = new ApiRequest(host.document.getId(), 0);
                    new HttpService<>(new BasicResponseParser(0)).enqueue(serviceRequest, host);
                }
            }
        }
        return false;
    }
}
