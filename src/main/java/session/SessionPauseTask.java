package session;

/**
 * Marks the session paused when the app leaves the foreground.
 */
public final class SessionPauseTask implements Runnable {

    public final SessionTracker tracker;

    public SessionPauseTask(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.wasStopped = true;
    }
}
