package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The sliding answer panel. A vertical drag on it is reported to the listener as the content
 * would scroll: down when the finger moves up past the touch slop, up when it moves down.
 */
public class RelativeScrollLayout extends RelativeLayout {

    /** Told about vertical drags on the panel. */
    public interface OnScrollListener {
        void onScrollDown();

        void onScrollUp();
    }

    /** True while the panel is fully open. */
    public boolean expanded = true;
    /** Vertical distance of the current drag. */
    public float dragOffset;
    public OnScrollListener listener;

    private final int touchSlop;
    private float startY;

    public RelativeScrollLayout(Context context) {
        this(context, null);
    }

    public RelativeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrolledListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                dragOffset = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = ev.getRawY() - startY;
                if (listener != null && Math.abs(dragOffset) > touchSlop) {
                    if (dragOffset < 0) {
                        listener.onScrollDown();
                    } else {
                        listener.onScrollUp();
                    }
                    startY = ev.getRawY();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** While the panel is collapsed, a drag on a part of it that no child takes is followed too. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        return !expanded;
    }
}
