/*
 * Handles the server reply to a password change on the dialog's handler. A successful UPDATE_USER
 * reply stores the new password in hashed form in preferences and the session credentials, saves
 * and notifies the user, shows PasswordChangedDialog and closes the change dialog. A rejected
 * current password is marked inline, and any other failure opens an error dialog.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.iseazy.capcalm.R;

import app.welretia.AppStatusDialogs;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.model.UserProfile;
import app.network.ServiceResult;
import app.prefs.Preferences;
import responses.UserResponse;
import app.security.PasswordHasher;
import app.text.StringUtils;

public final class PasswordUpdateRunnable implements Runnable {
    public final ChangePasswordDialog dialog;
    public final ServiceResult response;
    /**
     * Holds the callId from ChangePasswordDialog.onResponse, not the server's message.
     */
    public final String message;

    public PasswordUpdateRunnable(ChangePasswordDialog dialog, ServiceResult response, String message) {
        this.dialog = dialog;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        ChangePasswordDialog dlg = dialog;
        ServiceResult response = this.response;

        if (response != null && response.success) {
            // A successful reply for any other callId does nothing; a null callId would throw
            // NullPointerException in the String switch.
            switch (message) {
                case "UPDATE_USER":
                    // Expects a successful UPDATE_USER reply to be a UserResponse; any other type
                    // throws ClassCastException here.
                    UserProfile user = ((UserResponse) response).user;

                    // The password is stored only when the new field has text; the user is saved
                    // and notified either way.
                    if (!StringUtils.isEmpty(dlg.newPasswordField.getText().toString())) {

                        EditText pass = dlg.newPasswordField;

                        SessionManager sessionMgr = SessionManager.getInstance();
                        // The KEY_USER_PASS entry is blanked before the hashed value goes under
                        // KEY_USER_PASSWORD.
                        Preferences.getInstance().putString("KEY_USER_PASS", "");

                        String hashed = PasswordHasher.hash(pass.getText().toString(), true);
                        Preferences.getInstance().putString("KEY_USER_PASSWORD", hashed);

                        SessionManager sessionManager = SessionManager.getInstance();

                        long id = user.getId();
                        String log = user.getAlias();
                        String pass1 = pass.getText().toString();
                        String pass1Hashed = PasswordHasher.hash(pass1, true);
                        SessionManager.saveCredentials(id, log, pass1Hashed);

                    }

                    user.save();
                    user.notifyUpdated();

                    Context context = dlg.getContext();
                    // The context is taken from the change dialog before it is dismissed, and the
                    // confirmation is shown first.
                    PasswordChangedDialog presentation = new PasswordChangedDialog(context);
                    presentation.show();
                    dlg.dismiss();
                    break;
                default:
            }
        } else if (response != null && "Incorrect password. Please check and try again".equals(response.message)) {
            dlg.oldPasswordError.setText("Incorrect password");
            dlg.oldPasswordError.setVisibility(View.VISIBLE);
            dlg.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
        } else {
            String error = response != null && !StringUtils.isEmpty(response.message) ? response.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
            AppStatusDialogs.showError(dlg.context, error);
        }
    }
}
