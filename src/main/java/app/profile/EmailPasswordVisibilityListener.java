/*
 * Flips dialog.passwordHidden on each tap and keeps the current-password field and its eye icon in
 * step with it.
 */
package app.profile;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

/**
 * Shows or hides the current password in the e-mail dialog.
 */
public final class EmailPasswordVisibilityListener implements View.OnClickListener {
    public final ChangeEmailDialog dialog;

    public EmailPasswordVisibilityListener(ChangeEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.passwordHidden) {
            // A null transformation shows the typed text as it is.
            dialog.oldPasswordInput.setTransformationMethod(null);
            dialog.passwordHidden = false;
            // The icon turns to the eye-off image, with R.drawable.eye_off as its placeholder.
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", dialog.showOldPasswordIcon, R.drawable.eye_off);
        } else {
            // A new PasswordTransformationMethod masks the text again.
            dialog.oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            dialog.passwordHidden = true;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", dialog.showOldPasswordIcon, R.drawable.eye_on);
        }
    }
}
