package androidx.camera.core;

import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.MutableOptionsBundle;

/** Stand-in for CameraX (not served here): the frame analysis use case. The stand-in camera sends it no frame. */
public final class ImageAnalysis extends UseCase {

    public final ImageAnalysisConfig config;

    public ImageAnalysis(ImageAnalysisConfig config) {
        this.config = config;
    }

    public static final class Builder {
        private final MutableOptionsBundle mMutableConfig = MutableOptionsBundle.create();

        public MutableOptionsBundle getMutableConfig() {
            return mMutableConfig;
        }
    }
}
