package app.state;

import android.app.Application;

import session.SessionTracker;

/**
 * The app's process-wide state, created with the Application.
 */
public final class AppState {

    public static Application application;
    public static SessionTracker sessionTracker;

    public AppState(Application application) {
        AppState.application = application;
        sessionTracker = new SessionTracker();
    }
}
