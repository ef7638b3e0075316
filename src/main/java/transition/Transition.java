package transition;

/**
 * Implementations here return true only when they set the view's drawable themselves.
 */
public interface Transition<R> {
  // Marker interface for the view a transition runs on.
  public interface ViewAdapter {}

  boolean transition(R current, ViewAdapter adapter);
}
