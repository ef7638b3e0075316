package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the part of AndroidX percentlayout that the app uses (the library is not served
 * here): sizes and margins of a child given as fractions of its parent.
 */
public class PercentLayoutHelper {

    /** Layout params that carry a {@link PercentLayoutInfo}. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** Fractions (0..1) of the parent's size; negative means unset. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;

        /** Writes the fractions into the params as pixels of the given parent size. */
        public void fillLayoutParams(ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(widthHint * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(heightHint * topMarginPercent);
            }
        }
    }

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /** Applies every child's fractions for the parent size being measured. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams && params instanceof ViewGroup.MarginLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams((ViewGroup.MarginLayoutParams) params, width, height);
                }
            }
        }
    }
}
