package app.state;

import android.app.Application;

import session.SessionTracker;

/**
 * The app's process-wide state, created with the Application.
 */
public final class AppState {

    public static Application application;
    public static SessionTracker sessionTracker;
    /**
     * The screen that receives the folder chosen in a folder picker.
     */
    public FolderPickerListener folderPickerListener;

    public AppState(Application application) {
        AppState.application = application;
        sessionTracker = new SessionTracker();
    }

    /**
     * A screen that can receive a chosen folder.
     */
    public interface FolderPickerListener {
    }
}
