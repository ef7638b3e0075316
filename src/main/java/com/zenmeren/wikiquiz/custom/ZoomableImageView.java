/*
 * Feeds every touch to a ScaleGestureDetector and applies each pinch step to the image matrix,
 * keeping the total zoom between its limits.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that the user can zoom with two fingers (between 1x and 5x). */
public class ZoomableImageView extends ImageView {
    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1.0f;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the target zoom, then divides by the current zoom to get the step. At
                // scale 4 a factor of 1.5 targets 6, which clamps to 5, so the step is 1.25.
                float factor = Math.max(1.0f, Math.min(5.0f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                // On the first pinch the displayed matrix is copied, so zooming starts from the
                // current fit. Once the scale type is MATRIX, later pinches build on zoomMatrix.
                if (getScaleType() != ScaleType.MATRIX) zoomMatrix.set(getImageMatrix());
                zoomMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claiming every event keeps the whole gesture coming to this view; one-finger drags do
        // nothing, as there is no panning.
        return true;
    }
}
