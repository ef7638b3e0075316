/*
 * Drag-to-dismiss handler for a decorator view. It tracks the finger's horizontal offset in the
 * holder and moves the view by changing its RelativeLayout left margin. On release past the
 * threshold it sends an ApiRequest for the item's folder and parks the view far to the left;
 * otherwise the view snaps back.
 */
package app.document.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.model.Document;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.request2.ApiRequest;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final DecoratorViewHolder holder;

    public SwipeTouchListener(DecoratorViewHolder holder) {
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        int rawX = (int) event.getRawX();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Masking with 255 strips the pointer index, leaving 0 for down, 1 for up, 2 for move and
        // 3 for cancel.
        int action = event.getAction() & 255;
        DecoratorViewHolder holder = this.holder;
        switch (action) {
            case 0:
                // Stores the grab offset so the view does not jump; touching at x 900 with margin
                // 0 stores 900.
                holder.position = rawX - layoutParams.leftMargin;
                return true;
            case 1:
                // Dragged far enough to the left: send the request and slide the view out
                if (layoutParams.leftMargin < -720) {
                    Document document = holder.item;
                    // A null item skips the request but the view still slides out; otherwise the
                    // holder is the request callback and no parser is given.
                    if (document != null) {
                        ApiRequest request = new ApiRequest(document.getFolderId(), 0);
                        (new HttpService((ResponseParser) null)).enqueue(request, (ServiceCallback) holder);
                    }

                    layoutParams.leftMargin = -1440;
                } else {
                    layoutParams.leftMargin = 0;
                }

                view.setLayoutParams(layoutParams);
                ((View) holder.decoratorView).invalidate();
                return true;
            case 2:
                layoutParams.leftMargin = rawX - holder.position;
                // Clamped so the view can only move left; for example, grab at 900 and move to 100
                // gives -800, which passes -720 on release.
                if (layoutParams.leftMargin > 0) {
                    layoutParams.leftMargin = 0;
                }

                view.setLayoutParams(layoutParams);
                return false;
            case 3:
                layoutParams.leftMargin = 0;
                view.setLayoutParams(layoutParams);
                break;
        }

        ((View) holder.decoratorView).invalidate();
        return true;
    }
}
