/*
 * Toggles plain-text display of the new-password field on WelcomeActivity and swaps its eye icon.
 */
package app.profile;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

public final class PasswordToggleListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public PasswordToggleListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WelcomeActivity a = activity;
        // newPasswordShown is true while the field is masked: this branch reveals the text, clears
        // the flag and loads the eye-off image, and the else branch masks again and restores
        // eye-on.
        if (a.newPasswordShown) {
            a.newPasswordInput.setTransformationMethod(null);
            a.newPasswordShown = false;
            ImageLoader.loadImageWithPlaceholder(
                    "LOGIN_EYE_OFF_ICON",
                    a.newPasswordToggle,
                    R.drawable.eye_off
            );
        } else {
            // A fresh PasswordTransformationMethod is created each time the field is masked.
            a.newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            a.newPasswordShown = true;
            ImageLoader.loadImageWithPlaceholder(
                    "LOGIN_EYE_ON_ICON",
                    a.newPasswordToggle,
                    R.drawable.eye_on
            );
        }
    }
}
