package app.listeners;

/**
 * Receives the user's answer to the legal (GDPR) dialog.
 */
public interface LegalDialogListener {

    /** accepted or refused, with whether the answer covers the privacy policy and the use of the user's data. */
    void requestGdprUpdate(boolean accepted, boolean gdpr, boolean userData);
}
