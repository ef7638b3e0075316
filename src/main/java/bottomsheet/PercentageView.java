/*
 * Draws a stroked ring arc whose sweep grows with percent; each setter stores its value and calls
 * invalidate, so onDraw repaints with the new colour or fill.
 */
package bottomsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the upload's percentage, in the sheet's colour.
 */
public final class PercentageView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int percent;

    public PercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        // The arc starts at -90 degrees, the top, and sweeps 360 * percent / 100 clockwise, so 25
        // gives a 90-degree quarter ring.
        canvas.drawArc(bounds, -90, 360f * percent / 100, false, paint);
    }
}
