package androidx.camera.core.impl;

/** Stand-in for CameraX (not served here): the built configuration of an ImageAnalysis. */
public final class ImageAnalysisConfig {

    public final OptionsBundle config;

    public ImageAnalysisConfig(OptionsBundle config) {
        this.config = config;
    }
}
