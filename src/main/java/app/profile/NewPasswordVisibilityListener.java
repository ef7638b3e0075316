/*
 * Toggles whether the new-password field of the password dialog is masked, keeping the dialog's
 * showNewPassword flag and eye icon in step with the field.
 */
package app.profile;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

public final class NewPasswordVisibilityListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public NewPasswordVisibilityListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Show or hide the new password text
        if (dialog.showNewPassword) {
            dialog.newPasswordField.setTransformationMethod(null);
            dialog.showNewPassword = false;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", dialog.newPasswordIcon, R.drawable.eye_off);
        } else {
            dialog.newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            dialog.showNewPassword =true;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", dialog.newPasswordIcon, R.drawable.eye_on);
        }
    }
}
