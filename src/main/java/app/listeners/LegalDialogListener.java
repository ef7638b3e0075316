package app.listeners;

/**
 * Receives the user's answer to the legal (GDPR) dialog.
 */
public interface LegalDialogListener {

    void requestGdprUpdate(boolean show, boolean accepted, boolean userDataAccepted);
}
