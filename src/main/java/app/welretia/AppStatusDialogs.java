package app.welretia;

import android.content.Context;
import android.content.DialogInterface;

import com.iseazy.capcalm.R;

import app.dialogs.MaintenanceDialog;
import app.util.AlertUtils;

/**
 * Static dialogs for messages, errors, maintenance and version errors. All are shown on the main
 * thread.
 */
public final class AppStatusDialogs {

    public static void show(Context context, String message) {
        show(context, message, null);
    }

    /**
     * A message with an accept button; the listener, which may be null, runs when it is tapped.
     */
    public static void show(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertUtils.showAlert(context, message, TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR), listener);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showErrorDialog(Context context, String message) {
        show(context, message);
    }

    public static void showInfo(Context context, String message) {
        show(context, message);
    }

    public static void showMaintenance(Context context) {
        new MaintenanceDialog(context).show();
    }

    public static void showMaintenanceDialog(Context context) {
        showMaintenance(context);
    }

    public static void showAppInMaintenance(Context context) {
        showMaintenance(context);
    }

    /**
     * Tells the user that this version of the app must be updated.
     */
    public static void showVersionError(Context context) {
        show(context, TranslatedStrings.getTranslatedString(R.string.TR_UPDATE));
    }

    public static void showVersionErrorDialog(Context context) {
        showVersionError(context);
    }
}
