/*
 * Fling-driven (non-touch) nested scrolls are cut off once the app bar reaches a limit. Both
 * nested-scroll hooks let the base behaviour move the bar first, then check the offset. An offset
 * of 0 means fully expanded and minus the total scroll range means fully collapsed. For example,
 * with a range of 300, an offset of -300 and an upward list fling of dy 40, the fling is stopped.
 * Touch scrolls are never affected.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behaviour that stops a fling of the list as soon as the app bar can no longer move, so
 * the bar does not jitter while the list keeps flinging.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    /**
     * The constructor used when the behaviour is named in a layout attribute.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // The base call runs first so that getTopAndBottomOffset already reflects this step's
        // movement when it is checked.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        // Only flings are stopped; a finger drag keeps its normal handling.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currOffset = getTopAndBottomOffset();
            // A negative dy scrolls towards expanding, which is blocked at offset 0; a positive dy
            // scrolls towards collapsing, which is blocked at minus the total range.
            if ((dy < 0 && currOffset == 0) || (dy > 0 && currOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
