/*
 * Zero-duration Animation that fills after, keeping a fixed alpha and scale transform on one view.
 * The view is held only through a weak reference, so once the view is collected,
 * applyTransformation changes nothing.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewScaleAnimation extends Animation {
    /**
     * Parses the Build.VERSION.SDK string, so it is true only on API levels below 11.
     */
    public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    public static final WeakHashMap<View, ViewScaleAnimation> instances = new WeakHashMap<>();
    public final float alpha = 1;
    public final float scaleX = 1;
    public final float scaleY = 1;
    /**
     * Weak, so the animation never keeps its view from being collected.
     */
    public final WeakReference<View> viewRef;

    public ViewScaleAnimation(View view) {
        new Camera();
        new RectF();
        new RectF();
        new Matrix();
        // A zero duration with fill-after makes the final transformation apply at once and stay in
        // place.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    // Scales the matrix around the centre of the view.
    public final void applyScale(Matrix m, View v) {
        float w = v.getWidth(), h = v.getHeight();
        float pivotX = w / 2f, pivotY = h / 2f;
        if (scaleX != 1.0f || scaleY != 1.0f) {
            m.postScale(scaleX, scaleY);
            // Moves the scaled content back so the scale is centred. For example, w = 100 and a
            // scale of 1.2 shift it by -0.5 × 20 = -10.
            m.postTranslate((-(pivotX / w) * ((scaleX * w) - w)), (-(pivotY / h) * ((scaleY * h) - h)));
        }
        m.postTranslate(0, 0);
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        final View v = viewRef.get();
        if (v != null) {
            t.setAlpha(alpha);
            applyScale(t.getMatrix(), v);
        }
    }
}
