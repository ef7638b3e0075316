package androidx.camera.extensions;

import androidx.camera.core.CameraSelector;

/** Stand-in for CameraX extensions (not served here): a vendor effect for still captures. */
public abstract class ImageCaptureExtender {

    /** With no camera, no effect is available. */
    public boolean isExtensionAvailable(CameraSelector cameraSelector) {
        return false;
    }

    public void enableExtension(CameraSelector cameraSelector) {
    }
}
