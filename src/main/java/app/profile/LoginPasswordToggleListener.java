/*
 * Toggles whether the current-password field on WelcomeActivity shows plain text and swaps its eye
 * icon to match.
 */
package app.profile;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

public final class LoginPasswordToggleListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public LoginPasswordToggleListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WelcomeActivity a = activity;

        // oldPasswordShown is true while the text is masked: this branch removes the
        // transformation to reveal the text, clears the flag and shows the eye-off icon, and the
        // other branch masks again and restores eye-on.
        if (a.oldPasswordShown) {
            a.oldPasswordInput.setTransformationMethod(null);
            a.oldPasswordShown = false;
            ImageLoader.loadImageWithPlaceholder(
                    "LOGIN_EYE_OFF_ICON",
                    a.oldPasswordToggle,
                    R.drawable.eye_off
            );
        } else {
            a.oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            a.oldPasswordShown = true;
            ImageLoader.loadImageWithPlaceholder(
                    "LOGIN_EYE_ON_ICON",
                    a.oldPasswordToggle,
                    R.drawable.eye_on
            );
        }

    }
}
