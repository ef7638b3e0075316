package app.gdpr;

/**
 * The screen that sends the user's answer to the GDPR and user-data notices.
 */
public interface GdprUpdateListener {
    void requestGdprUpdate(boolean deny, boolean gdprVisible, boolean userDataVisible);
}
