/*
 * Runnable that shows a one-button alert with the given message through AlertUtils, with the
 * translated accept text on the button.
 */
package app.ui.tasks;

import android.app.Activity;
import android.content.Context;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.util.AlertUtils;

public final class ShowMessageTask implements Runnable {

    public final Context context;
    public final String message;

    public ShowMessageTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Context dialogContext = this.context;
        // A null context also fails this check, so nothing is shown; a finishing activity is
        // skipped too.
        if (dialogContext instanceof Activity) {
            if (!((Activity) dialogContext).isFinishing()) {
                String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                AlertUtils.showAlert(dialogContext, this.message, accept);
            }
        }
    }
}
