/*
 * Holds a camera zoom state bounded by a fixed maximum ratio; reset() checks that 1.0 lies within
 * the range, then sets the ratio to 1.0 and the linear zoom to 0.
 */
package app.core;

public final class ZoomRatioState {
    public float zoomRatio;
    public float linearZoom;
    public final float maxZoomRatio;

    public ZoomRatioState(float maxZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
    }

    public final void reset() throws IllegalArgumentException {
        float intendedZoomRatio = 1.0F;
        float max = maxZoomRatio;
        // A maximum below 1.0, such as 0.5, throws here and leaves both fields unchanged.
        if (intendedZoomRatio > max) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio " + intendedZoomRatio + " is not within valid range [1.0 , " + max + "]"
            );
        }
        zoomRatio = 1.0F;
        // Both branches of the condition yield a linear zoom of 0.
        linearZoom = (max == 1.0F || 1.0F != max) ? 0.0F : intendedZoomRatio;
    }
}
