package androidx.camera.core.impl;

/** Stand-in for CameraX (not served here): the built configuration of a Preview. */
public final class PreviewConfig {

    /** A processor of the preview frames; none is set by the app. */
    public static final Config.Option<Object> OPTION_PREVIEW_CAPTURE_PROCESSOR =
            Config.Option.create("camerax.core.preview.captureProcessor", Object.class);

    public final OptionsBundle config;

    public PreviewConfig(OptionsBundle config) {
        this.config = config;
    }
}
