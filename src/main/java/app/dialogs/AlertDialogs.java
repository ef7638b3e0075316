package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

/**
 * Plain alerts with a title, a message and an accept button.
 */
public final class AlertDialogs {

    private AlertDialogs() {
    }

    /**
     * An alert whose message may go on with a detail and the text that explains it (for example
     * "Not enough space" / "12 MB" / "is the space you need"); detail and detailText may be null.
     */
    public static AlertDialog create(Context context, String title, String message, String detail, String detailText) {
        StringBuilder text = new StringBuilder(message != null ? message : "");
        if (detail != null) {
            text.append("\n").append(detail);
        }
        if (detailText != null) {
            text.append(" ").append(detailText);
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text.toString())
                .setPositiveButton(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR), null)
                .create();
    }

    /**
     * An alert whose accept button calls onAccept (null: it only closes).
     */
    public static AlertDialog create(Context context, DialogInterface.OnClickListener onAccept, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR), onAccept)
                .create();
    }

    public static AlertDialog createDialog(Context context, String title, String message, String detail, String detailText) {
        return create(context, title, message, detail, detailText);
    }

    public static AlertDialog createAlert(Context context, String title, String message, String detail, String detailText) {
        return create(context, title, message, detail, detailText);
    }

    public static AlertDialog showAlert(Context context, String title, String message, String detail, String detailText) {
        return create(context, title, message, detail, detailText);
    }

    public static AlertDialog createAlert(Context context, DialogInterface.OnClickListener onAccept, String title, String message) {
        return create(context, onAccept, title, message);
    }

    public static AlertDialog createAlertDialog(Context context, DialogInterface.OnClickListener onAccept, String title, String message) {
        return create(context, onAccept, title, message);
    }

    /**
     * The "no connection" alert that a screen (owner) shows instead of an action that needs the
     * network.
     */
    public static AlertDialog createOfflineDialog(Context context, View.OnClickListener owner, String title, String message) {
        return create(context, (DialogInterface.OnClickListener) null, title, message);
    }
}
