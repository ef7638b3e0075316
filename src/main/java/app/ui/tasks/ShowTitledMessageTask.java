/*
 * Runnable that shows an info-icon alert with the given title and message and a translated accept
 * button that only closes it; nothing is shown for an empty message or when the context is not a
 * live Activity.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.text.StringUtils;

public final class ShowTitledMessageTask implements Runnable {

    public final Context context;
    public final String title;
    public final String message;

    public ShowTitledMessageTask(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        Context dialogContext = this.context;
        if (dialogContext instanceof Activity) {
            if (!((Activity) dialogContext).isFinishing()) {
                String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                String shownMessage = this.message;
                if (!StringUtils.isEmpty(shownMessage)) {
                    // The null listener means the accept button just closes the dialog; unlike the
                    // confirm tasks, this dialog stays cancelable.
                    new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_info).setTitle(this.title)
                            .setMessage(shownMessage).setPositiveButton(accept, null).show();
                }
            }
        }
    }
}
