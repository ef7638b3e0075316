package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

/**
 * A titled notice with one accept button; the caller shows alertDialog.
 */
public final class InfoDialog {

    public final AlertDialog alertDialog;
    /** The id the caller tags the notice with; -1 for none. */
    public final long id;

    public InfoDialog(Activity activity, String title, String message, DialogInterface.OnClickListener acceptListener, long id, boolean cancelable) {
        this.id = id;
        this.alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR), acceptListener)
                .setCancelable(cancelable)
                .create();
    }
}
