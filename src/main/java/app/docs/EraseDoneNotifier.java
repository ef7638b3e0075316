/*
 * Runnable that shows the documentation-erased alert. If the manager has a listener, it then
 * refreshes that listener's download icon and hides its loading indicator. updateEraseProgress
 * posts it once erasing completes.
 */
package app.docs;

import com.iseazy.capcalm.R;

import app.dialogs.AlertDialogs;
import app.documents.SecondaryCallback;
import app.welretia.TranslatedStrings;

public final class EraseDoneNotifier implements Runnable {
    public final DocumentEraseManager owner;

    public EraseDoneNotifier(DocumentEraseManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialogs.createDialog(owner.context,
                TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                TranslatedStrings.getTranslatedString(R.string.TR_LA_DOCUMENTACION_HA_SIDO_BORRADA),
                null, null)
                .show();

        // Only reached through a SecondaryCallback listener; with no listener only the alert
        // appears.
        if (owner.listener != null) {
            ((SecondaryCallback) owner.listener).owner.updateDownloadIcon();
            ((SecondaryCallback) owner.listener).owner.callbacks.hideLoading();
        }
    }
}
