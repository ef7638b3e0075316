/*
 * Draws a progress ring whose sweep is progress divided by max, with the secondary progress drawn
 * under it in the same ring. Each setter stores its value or colour and calls invalidate. onDraw
 * then rebuilds the ring from the current size, padding and fields on every pass. Between draws it
 * keeps only the paints and the reused RectF.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring chart: the background ring, the secondary progress over it and the progress on top,
 * with a filled inner circle and a text in the centre.
 */
public class CircularProgressBar extends View {
    /**
     * Denominator for both sweeps; a max of zero or below skips both progress arcs rather than
     * dividing by it.
     */
    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private String text = "";

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels. All three ring paints share this width, so the arcs line
        // up exactly over the background ring.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{backgroundPaint, secondaryPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        backgroundPaint.setColor(Color.LTGRAY);
        secondaryPaint.setColor(Color.GRAY);
        progressPaint.setColor(Color.DKGRAY);
        innerPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        innerPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundProgressColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSecondaryProgressColor(int color) {
        secondaryPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the oval by half the stroke keeps the
        // whole stroke inside the padded bounds.
        float half = progressPaint.getStrokeWidth() / 2;
        ring.set(half + getPaddingLeft(), half + getPaddingTop(),
                getWidth() - half - getPaddingRight(), getHeight() - half - getPaddingBottom());
        // The inside is filled first so the rings draw over it; innerPaint starts transparent, so
        // nothing shows until setInnerBackgroundColor is called.
        canvas.drawOval(ring, innerPaint);
        canvas.drawArc(ring, 0, 360, false, backgroundPaint);
        if (max > 0) {
            // Starts at -90 degrees (twelve o'clock) and sweeps clockwise. Secondary 25 of max 100
            // gives 360 * 25 / 100 = 90 degrees, a quarter ring. The 360f keeps the division in
            // float.
            canvas.drawArc(ring, -90, 360f * secondaryProgress / max, false, secondaryPaint);
            canvas.drawArc(ring, -90, 360f * progress / max, false, progressPaint);
        }
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // down to centre the glyphs. Ascent -12 and descent 4 put the baseline at centerY + 4.
        float y = ring.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, ring.centerX(), y, textPaint);
    }
}
