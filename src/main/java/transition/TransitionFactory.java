/*
 * Picks a transition based on whether the resource is the first one and whether it came from the
 * memory cache.
 */
package transition;

public interface TransitionFactory<R> {
  Transition<R> build(boolean isFirstResource, boolean isMemoryCache);
}
