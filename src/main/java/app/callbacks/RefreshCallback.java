package app.callbacks;

/**
 * Called when the shown content is to be reloaded.
 */
public interface RefreshCallback {
    void onCallback();
}
