package app.callbacks;

/**
 * Called when the viewer is asked to move to another page.
 */
public interface PageCallback {
    void onCallback();
}
