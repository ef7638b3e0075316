/*
 * Passes touch and nested-scroll events to the standard bottom sheet behaviour only while the
 * public draggable field is true. The field is read afresh on each event, so changing it takes
 * effect from the next one; setState is not overridden here.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behaviour whose dragging can be switched off: while draggable is false, touches
 * and nested scrolls no longer move the sheet.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public boolean draggable = true;

    public LockableBottomSheetBehavior() {
        super();
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Short-circuit: when locked, the superclass never sees the event, so it neither
        // intercepts nor tracks the gesture.
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes, int type) {
        // Returning false declines the nested scroll, so the sheet gets no scroll callbacks for
        // that gesture.
        return draggable && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
