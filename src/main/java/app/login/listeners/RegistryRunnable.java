/*
 * Turns a numeric outcome, fixed at construction, into a visible response on the registry
 * activity. The response is a status dialog, navigation to the password-change screen, or a
 * translated information dialog.
 */
package app.login.listeners;

import app.welretia.Navigator;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.capcalm.R;

import dialogs.InfoDialog;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.logging.Logger2;

public final class RegistryRunnable implements Runnable {

    public final RegistryActivity activity;
    public final int type;

    public RegistryRunnable(RegistryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Type 0 shows the maintenance dialog; type 2 the forced password change; any other value shows the registration validation
        // dialog.
        switch (type) {
            case 0:
                Logger2.log("[RegistryActivity] appInMaintenance");
                AppStatusDialogs.showMaintenance(activity);
                break;
            case 2:
                // The password has expired: the forced password change opens.
                Navigator.openChangePassword(activity, true);
                break;
            default:
                // Title and message come from the translation table, keyed by the registration
                // request and validation string resources.
                String title = TranslatedStrings.getTranslatedString(R.string.TR_REGISTER_REQUEST);
                String message = TranslatedStrings.getTranslatedString(R.string.TR_REGISTER_VALIDATION);
                InfoDialog dialog = new InfoDialog(activity,title,message, null, -1L, true);
                // Any exception thrown while showing the dialog is printed and swallowed, so run
                // still completes normally.
                try {
                    dialog.alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
