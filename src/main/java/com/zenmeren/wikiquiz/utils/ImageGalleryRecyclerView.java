package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import welretia.GalleryPageListener;

/**
 * Horizontal gallery of full-width pages. When a scroll settles, the callback hears the page now
 * shown (the first child's position) and the page shown before; drags are reported as they start
 * and end.
 */
public class ImageGalleryRecyclerView extends RecyclerView {

    public GalleryPageListener callback;
    public int currentPage = -1;

    public ImageGalleryRecyclerView(Context context) {
        super(context);
    }

    public ImageGalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GalleryPageListener callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (callback == null) {
            return;
        }
        callback.onDragStateChanged(state == SCROLL_STATE_DRAGGING);
        if (state == SCROLL_STATE_IDLE && getChildCount() > 0) {
            View child = getChildAt(0);
            int page = getChildAdapterPosition(child);
            if (page != currentPage) {
                int previous = currentPage;
                currentPage = page;
                callback.onPageChanged(page, previous);
            }
        }
    }
}
