/*
 * When run, shows an alert dialog on the stored context. It uses two translated strings,
 * TR_ATENCION and TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO, and passes null as the dialog
 * factory's second argument.
 */
package app.ui;

import android.content.Context;

import com.iseazy.capcalm.R;

import app.dialogs.AlertDialogs;
import app.welretia.TranslatedStrings;

public final class SyncDoneDialog implements Runnable {
    public final Context context;

    public SyncDoneDialog(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AlertDialogs.createAlertDialog(context,
                null,
                TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                TranslatedStrings.getTranslatedString(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO))
                .show();
    }
}
