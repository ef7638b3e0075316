package androidx.camera.core.impl;

/** Stand-in for CameraX (not served here): the built configuration of an ImageCapture. */
public final class ImageCaptureConfig {

    public static final Config.Option<Integer> OPTION_BUFFER_FORMAT =
            Config.Option.create("camerax.core.imageCapture.bufferFormat", Integer.class);
    /** A processor of the captured images; none is set by the app. */
    public static final Config.Option<Object> OPTION_CAPTURE_PROCESSOR =
            Config.Option.create("camerax.core.imageCapture.captureProcessor", Object.class);

    public final OptionsBundle config;

    public ImageCaptureConfig(OptionsBundle config) {
        this.config = config;
    }
}
