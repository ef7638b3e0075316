package androidx.camera.extensions;

import androidx.camera.core.CameraSelector;

/** Stand-in for CameraX extensions (not served here): a vendor effect for still captures. */
public abstract class ImageCaptureExtender {

    /** The stand-in camera has no effect available. */
    public boolean isExtensionAvailable(CameraSelector cameraSelector) {
        return false;
    }

    public void enableExtension(CameraSelector cameraSelector) {
    }
}
