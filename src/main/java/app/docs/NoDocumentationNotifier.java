/*
 * Runnable that shows the no-documentation alert. If the manager has a listener, it then refreshes
 * that listener's download icon and hides its loading indicator, exactly like EraseDoneNotifier
 * but with a different message.
 */
package app.docs;

import com.iseazy.capcalm.R;

import app.dialogs.AlertDialogs;
import app.documents.SecondaryCallback;
import app.welretia.TranslatedStrings;

public final class NoDocumentationNotifier implements Runnable {
    public final DocumentEraseManager owner;

    public NoDocumentationNotifier(DocumentEraseManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialogs.createDialog(owner.context,
                TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                TranslatedStrings.getTranslatedString(R.string.TR_NO_DISPONES_DE_DOCUMENTACION),
                null, null)
                .show();

        // With a null listener only the alert is shown.
        if (owner.listener != null) {
            ((SecondaryCallback) owner.listener).owner.updateDownloadIcon();
            ((SecondaryCallback) owner.listener).owner.callbacks.hideLoading();
        }
    }
}
