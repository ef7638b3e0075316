/*
 * Builds transitions for drawables. The first resource gets no transition. Later ones get a
 * cross-fade that is created on first use and reused for every later call with the same
 * memory-cache flag. The two cached cross-fades differ only in the fallback they wrap.
 */
package transition;

import android.graphics.drawable.Drawable;

public final class DrawableCrossFadeFactory<T extends Drawable>
        implements TransitionFactory<T> {

    public final ViewAnimationFactory<T> viewFactory;
    public DrawableCrossFadeTransition<T> crossFadeWithPlaceholder;
    public DrawableCrossFadeTransition<T> crossFadeWithoutPlaceholder;

    public static final class CrossFadeOptions implements ViewAnimationTransition.AnimationOptions {

        public final int duration;

        public CrossFadeOptions() {
            // Duration in milliseconds of the fallback fade-in played by ViewAnimationTransition.
            duration = 300;
        }
    }

    public DrawableCrossFadeFactory() {
        // The options handed here set the 300 ms duration used by the view factory's fade-in.
        viewFactory = new ViewAnimationFactory<>(new CrossFadeOptions());
    }

    @Override
    public Transition<T> build(boolean isFirstResource, boolean isMemoryCache) {
        if (isFirstResource) {
            return (Transition<T>) NoTransition.noTransition;
        } else if (isMemoryCache) {
            if (crossFadeWithPlaceholder == null) {
                // With isMemoryCache true, the view factory returns a fade-in animation, which is
                // used when the image view has no drawable to fade from.
                Transition<T> viewTransition = viewFactory.build(false, true);
                crossFadeWithPlaceholder = new DrawableCrossFadeTransition<>(viewTransition);
            }
            return crossFadeWithPlaceholder;
        } else {
            if (crossFadeWithoutPlaceholder == null) {
                // With isMemoryCache false, the view factory returns NoTransition, so this
                // cross-fade does nothing when there is no previous drawable.
                Transition<T> viewTransition = viewFactory.build(false, false);
                crossFadeWithoutPlaceholder = new DrawableCrossFadeTransition<>(viewTransition);
            }
            return crossFadeWithoutPlaceholder;
        }
    }
}
