package session;

/**
 * Marks the session running again when the app comes back to the foreground.
 */
public final class SessionResumeTask implements Runnable {

    public final SessionTracker tracker;

    public SessionResumeTask(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.wasStopped = false;
    }
}
