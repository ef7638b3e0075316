/*
 * Returns a fade-in animation transition only for a non-first resource from the memory cache,
 * creating it once and reusing it afterwards. Every other case gets the shared no-op transition.
 */
package transition;

public final class ViewAnimationFactory<R> implements TransitionFactory<R> {
    public final ViewAnimationTransition.AnimationOptions options;

    public ViewAnimationTransition viewAnimationTransition;

    /**
     * Taking CrossFadeOptions matches the cast that ViewAnimationTransition makes on its options.
     */
    public ViewAnimationFactory(DrawableCrossFadeFactory.CrossFadeOptions options) {
        this.options = options;
    }

    @Override
    public Transition<R> build(boolean isFirstResource, boolean isMemoryCache) {
        if (!isFirstResource && isMemoryCache) {
            if (viewAnimationTransition == null) {
                viewAnimationTransition = new ViewAnimationTransition(options);
            }
            return viewAnimationTransition;
        }
        return (Transition<R>) NoTransition.noTransition;
    }
}
