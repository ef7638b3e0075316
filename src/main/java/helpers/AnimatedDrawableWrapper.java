package helpers;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * Plays the splash animation once: one loop, then it stays on its last frame.
 */
public final class AnimatedDrawableWrapper extends AnimationBackendDelegate<AnimationBackend> {

    public AnimatedDrawableWrapper(AnimationBackend backend) {
        super(backend);
    }

    @Override
    public int getLoopCount() {
        return 1;
    }
}
