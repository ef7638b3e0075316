package androidx.camera.core;

import java.util.LinkedHashSet;

/** Stand-in for CameraX (not served here): chooses the camera by its filters. */
public final class CameraSelector {

    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public final LinkedHashSet<CameraFilter> mCameraFilterSet;

    public CameraSelector(LinkedHashSet<CameraFilter> cameraFilterSet) {
        mCameraFilterSet = cameraFilterSet;
    }
}
