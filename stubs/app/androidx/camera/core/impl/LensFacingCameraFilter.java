package androidx.camera.core.impl;

import androidx.camera.core.CameraFilter;

/** Stand-in for CameraX (not served here): selects the cameras facing one way (0 front, 1 back). */
public final class LensFacingCameraFilter implements CameraFilter {

    public final int lensFacing;

    public LensFacingCameraFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
