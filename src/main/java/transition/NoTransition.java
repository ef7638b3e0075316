/*
 * Transition that does nothing and returns false. A single shared instance is kept, and a factory
 * hands out that same instance for every request.
 */
package transition;

public final class NoTransition<R> implements Transition<R> {
    /**
     * One instance serves every type parameter, and the casts to Transition<R> hold because
     * transition never touches its arguments.
     */
    public static final NoTransition<?> noTransition = new NoTransition<Object>();
    public static final NoTransitionFactory noTransitionFactory = new NoTransitionFactory();

    @Override
    public boolean transition(R current, Transition.ViewAdapter adapter) {
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(boolean isFirstResource, boolean isMemoryCache) {
            return (Transition<R>) noTransition;
        }
    }
}
