package app.model;

/**
 * The one table of media files ("media").
 */
public final class AppRepositories extends PhotoCaptureFragment {
    public static AppRepositories instance;

    public AppRepositories() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
