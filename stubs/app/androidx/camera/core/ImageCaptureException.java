package androidx.camera.core;

/** Stand-in for CameraX (not served here): why a capture failed. */
public class ImageCaptureException extends Exception {

    private final int mImageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        mImageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return mImageCaptureError;
    }
}
