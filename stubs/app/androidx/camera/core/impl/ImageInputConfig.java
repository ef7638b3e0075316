package androidx.camera.core.impl;

/** Stand-in for CameraX (not served here): the input image format of a use case. */
public interface ImageInputConfig {

    Config.Option<Integer> OPTION_INPUT_FORMAT =
            Config.Option.create("camerax.core.imageInput.inputFormat", int.class);
}
