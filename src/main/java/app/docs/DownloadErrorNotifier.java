/*
 * Runnable that shows the generic documentation-error alert in the manager's context; onResponse
 * posts it to the handler when the response is not successful.
 */
package app.docs;

import com.iseazy.capcalm.R;

import app.dialogs.AlertDialogs;
import app.welretia.TranslatedStrings;

public final class DownloadErrorNotifier implements Runnable {
    public final DocumentDownloadManager manager;

    public DownloadErrorNotifier(DocumentDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AlertDialogs.createDialog(manager.context,
                TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION),
                null,
                null).show();
    }
}
