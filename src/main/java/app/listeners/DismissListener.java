package app.listeners;

/**
 * Told when a dialog it listens to is dismissed.
 */
public interface DismissListener {

    void onDismiss();
}
