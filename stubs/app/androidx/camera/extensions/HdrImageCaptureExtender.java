package androidx.camera.extensions;

import androidx.camera.core.ImageCapture;

/** Stand-in for CameraX extensions (not served here): HDR for still captures, never available. */
public abstract class HdrImageCaptureExtender extends ImageCaptureExtender {

    /** HDR from the vendor library. */
    public static final class VendorHdrImageCaptureExtender extends HdrImageCaptureExtender {
        public VendorHdrImageCaptureExtender(ImageCapture.Builder builder) {
        }
    }

    /** Used when the vendor library is missing. */
    public static final class DefaultHdrImageCaptureExtender extends HdrImageCaptureExtender {
    }
}
