/*
 * Toggles whether the current-password field of the password dialog is masked, keeping the
 * dialog's showOldPassword flag and eye icon in step with the field.
 */
package app.profile;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

public final class OldPasswordVisibilityListener implements View.OnClickListener{
    public final ChangePasswordDialog dialog;

    public OldPasswordVisibilityListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Show or hide the old password text
        if (dialog.showOldPassword) {
            dialog.oldPasswordField.setTransformationMethod(null);
            dialog.showOldPassword = false;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", dialog.oldPasswordIcon, R.drawable.eye_off);
        } else {
            dialog.oldPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            dialog.showOldPassword =true;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", dialog.oldPasswordIcon, R.drawable.eye_on);
        }
    }
}
