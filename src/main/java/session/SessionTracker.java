package session;

/**
 * Whether the app's session is paused: the app went to the background and has not come back.
 */
public final class SessionTracker {

    public boolean wasStopped;
}
