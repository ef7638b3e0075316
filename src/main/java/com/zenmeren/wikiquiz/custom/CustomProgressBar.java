/*
 * Draws the standard horizontal progress bar, then a vertical line at the goal's share of the
 * padded width; setGoal stores the goal and redraws.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar that also marks a goal value with a vertical line. */
public class CustomProgressBar extends ProgressBar {
    private final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Negative means no goal, so no line is drawn until setGoal is given zero or more.
     */
    private int goal = -1;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        goalPaint.setColor(Color.BLACK);
        goalPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Marks the goal, in the bar's units (0 to max). */
    public void setGoal(int goal) {
        this.goal = goal;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (goal >= 0 && getMax() > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The goal maps across the width inside the padding: padding 10, width 200 and goal 30
            // of max 100 give x = 10 + 200 * 30 / 100 = 70.
            float x = getPaddingLeft() + width * goal / getMax();
            canvas.drawLine(x, 0, x, getHeight(), goalPaint);
        }
    }
}
