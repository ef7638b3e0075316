package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rhombus (a square standing on a corner) that marks a step's progress: filled for a completed
 * step, outlined for one in progress or not started.
 */
public class RomboView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public RomboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.TRANSPARENT);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        this.strokePaint.setColor(Color.GRAY);
    }

    /**
     * Fills the rhombus; the outline takes the same colour.
     */
    public void setFillColor(int color) {
        this.fillPaint.setColor(color);
        this.strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Outlines the rhombus and leaves it empty.
     */
    public void setStrokeColor(int color) {
        this.fillPaint.setColor(Color.TRANSPARENT);
        this.strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = this.strokePaint.getStrokeWidth() / 2;
        float width = getWidth();
        float height = getHeight();
        this.path.reset();
        this.path.moveTo(width / 2, inset);
        this.path.lineTo(width - inset, height / 2);
        this.path.lineTo(width / 2, height - inset);
        this.path.lineTo(inset, height / 2);
        this.path.close();
        canvas.drawPath(this.path, this.fillPaint);
        canvas.drawPath(this.path, this.strokePaint);
    }
}
