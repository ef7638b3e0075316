/*
 * Sends the password change from the password dialog. It hides the keyboard, builds a PageRequest
 * whose body carries the new password hashed two ways along with the current password as typed,
 * and sends it through the dialog, which is also passed as the last argument of sendRequest.
 */
package app.profile;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.StringUtils;
import app.welretia.SessionManager;
import app.network.ServiceRequest;
import app.request2.BindOptions;
import app.request.PageRequest;
import app.security.PasswordHasher;
import app.util.ColorUtils;

public final class SubmitPasswordClickListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public SubmitPasswordClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SessionManager.getInstance().getCurrentUser();
        ColorUtils.hideKeyboard((Activity) dialog.context);
        // The same value 18 is passed to PageRequest here and to BindOptions below.
        ServiceRequest request = new PageRequest(18, false);
        String clearTextOldPassword = dialog.oldPasswordField.getText().toString();
        String clearTextNewPassword = dialog.newPasswordField.getText().toString();
        JSONObject param = new JSONObject();
        try {
            // The new password is hashed with the flag false for "password" and with true for
            // "shaPassword". When the new field is empty, both keys are left out and only the
            // current password and an empty buffer are sent.
            if (!StringUtils.isEmpty(clearTextNewPassword)) {
                String sha1Pass = PasswordHasher.hash(clearTextNewPassword, false);// Hash new password
                param.put("password", sha1Pass);
                param.put("shaPassword", PasswordHasher.hash(clearTextNewPassword, true));
            }
            param.put("current_password", clearTextOldPassword);
            param.put("buffer", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters are placed in the request body under "user".
        request.putBody(param, "user");
        dialog.sendRequest(request, new BindOptions(18), dialog);
    }
}
