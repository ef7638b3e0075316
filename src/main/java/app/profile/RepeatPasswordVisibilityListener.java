/*
 * Toggles whether the repeat-password field of the password dialog is masked, keeping the dialog's
 * showRepeatPassword flag and eye icon in step with the field.
 */
package app.profile;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

public final class RepeatPasswordVisibilityListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public RepeatPasswordVisibilityListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Show or hide the repeated password text
        if (dialog.showRepeatPassword) {
            dialog.repeatPasswordField.setTransformationMethod(null);
            dialog.showRepeatPassword = false;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", dialog.repeatPasswordIcon, R.drawable.eye_off);
        } else {
            dialog.repeatPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            dialog.showRepeatPassword =true;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", dialog.repeatPasswordIcon, R.drawable.eye_on);
        }
    }
}
