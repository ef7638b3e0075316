package androidx.camera.core.impl;

import android.util.Size;

/** Stand-in for CameraX (not served here): the output options every use case shares. */
public interface ImageOutputConfig {

    Config.Option<Integer> OPTION_TARGET_ASPECT_RATIO =
            Config.Option.create("camerax.core.imageOutput.targetAspectRatio", Integer.class);
    Config.Option<Integer> OPTION_TARGET_ROTATION =
            Config.Option.create("camerax.core.imageOutput.targetRotation", int.class);
    Config.Option<Size> OPTION_TARGET_RESOLUTION =
            Config.Option.create("camerax.core.imageOutput.targetResolution", Size.class);
}
