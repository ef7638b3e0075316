package com.zenmeren.wikiquiz.custom;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Flexbox rows for a list whose items change while it lays out: a layout pass that finds its
 * items gone is dropped instead of crashing, and the next pass lays out the new items.
 */
public class SafeFlexboxLayoutManager extends FlexboxLayoutManager {

    public SafeFlexboxLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
