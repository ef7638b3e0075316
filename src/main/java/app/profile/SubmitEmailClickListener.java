/*
 * On click, hides the keyboard, builds a user update whose body holds the dialog's two input texts
 * as one object under "user", and hands it to the dialog to send with the kind 18 parser, which
 * reads any returned user into a UserProfile.
 */
package app.profile;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ServiceRequest;
import app.request2.BindOptions;
import app.request.PageRequest;
import app.util.ColorUtils;

/**
 * Sends UPDATE_USER with the new e-mail and the current password that authorises the change.
 */
public final class SubmitEmailClickListener implements View.OnClickListener {
    public final ChangeEmailDialog dialog;

    public SubmitEmailClickListener(ChangeEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ColorUtils.hideKeyboard((Activity) dialog.context);
        ServiceRequest request = new PageRequest(18, false);
        JSONObject param = new JSONObject();
        try {
            // The text of newPasswordInput goes out as email, and the text of oldPasswordInput as
            // current_password.
            param.put("email", dialog.newPasswordInput.getText().toString());
            param.put("current_password", dialog.oldPasswordInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.putBody(param, "user");
        dialog.sendRequest(request, new BindOptions(18), dialog);
    }
}
