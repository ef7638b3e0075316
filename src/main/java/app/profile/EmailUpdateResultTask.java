/*
 * Applies a server reply for the email change on the dialog's thread of delivery. On success it
 * saves the returned user, writes the new email into the profile activity's user title, rebinds
 * the profile view and closes the dialog. On failure it shows either an inline current-password
 * error or a general message.
 */
package app.profile;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.capcalm.R;

import app.text.StringUtils;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.network.ServiceResult;
import responses.UserResponse;
import app.sync.SyncRecord;
import app.util.ColorUtils;

public final class EmailUpdateResultTask implements Runnable {
    public final ChangeEmailDialog dialog;
    public final ServiceResult response;
    public final String action;

    public EmailUpdateResultTask(ChangeEmailDialog dialog, ServiceResult response, String action) {
        this.dialog = dialog;
        this.response = response;
        this.action = action;
    }

    @Override
    public final void run() {

        // Only the "UPDATE_USER" action has a branch; a successful reply for any other action does
        // nothing and leaves the dialog open.
        if (response != null && response.success) {
            switch (action) {
                case "UPDATE_USER":
                    SyncRecord user = ((UserResponse) response).user;
                    // The saved-state update runs before save(), as the same pair does in
                    // WelcomeUpdateResultTask.
                    user.updateSavedState();
                    user.save();
                    try {
                        // Failures while reaching the profile activity are printed and skipped, so
                        // the dialog is still dismissed after the user has been saved.
                        ProfileActivity activity = ((ProfileActivity) ColorUtils.getActivity(dialog.context));
                        activity.user.setTitle(dialog.newPasswordInput.getText().toString());
                        activity.bindUser(activity.user);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.dismiss();
                    break;
            }
        } else {
            // Only this exact server text produces the inline error under the current-password
            // field with the error background. Any other failure, including a null response, shows
            // a dialog with the server message, or the translated generic error when there is
            // none.
            if (response != null && "Incorrect password. Please check and try again".equals(response.message)) {
                dialog.oldPasswordError.setText("Incorrect password");
                dialog.oldPasswordError.setVisibility(View.VISIBLE);
                dialog.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            } else
            AppStatusDialogs.showMessage(dialog.context, response != null && !StringUtils.isEmpty(response.message) ? response.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
        }
    }
}
