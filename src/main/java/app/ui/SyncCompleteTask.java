/*
 * Shows an alert titled with the translated attention text and carrying the translated
 * synchronization message. It is built for the stored context with a null second argument and
 * shown immediately.
 */
package app.ui;

import android.content.Context;

import com.iseazy.capcalm.R;

import app.dialogs.AlertDialogs;
import app.welretia.TranslatedStrings;

public final class SyncCompleteTask implements Runnable {
    public final Context context;

    public SyncCompleteTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AlertDialogs.createAlert(this.context, null, TranslatedStrings.getTranslatedString(R.string.TR_ATENCION), TranslatedStrings.getTranslatedString(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO)).show();
    }
}
