package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import feed.ListCallbacks;

/**
 * Document list that reports to its page which item it came to rest on (the child nearest the
 * top edge) when it stops scrolling.
 */
public class AdvancedDocumentListRecyclerView extends RecyclerView {

    public ListCallbacks callback;

    /**
     * While true, the next rest is reported even on the same position as the last one.
     */
    public boolean snapTime = true;

    public int lastSnap = -1;

    public AdvancedDocumentListRecyclerView(Context context) {
        super(context);
    }

    public AdvancedDocumentListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedDocumentListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(ListCallbacks callback) {
        this.callback = callback;
    }

    public void setSnapTime(boolean snapTime) {
        this.snapTime = snapTime;
    }

    public void setLastSnap(int lastSnap) {
        this.lastSnap = lastSnap;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || callback == null) {
            return;
        }
        int childIndex = -1;
        int distance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs(child.getTop() - getPaddingTop());
            if (d < distance) {
                distance = d;
                childIndex = i;
            }
        }
        if (childIndex == -1) {
            return;
        }
        int position = getChildAdapterPosition(getChildAt(childIndex));
        if (position != NO_POSITION && (snapTime || position != lastSnap)) {
            callback.onItemSnapped(position, childIndex);
        }
    }
}
