package app.callbacks;

/**
 * Receives the end of a piece of background work, with its result (null when there is none).
 */
public interface ResultCallback {
    void complete(Object result);
}
