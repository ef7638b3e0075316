/*
 * Toggles whether the welcome screen's repeated password is readable. It flips the activity's
 * newPasswordAgainShown flag and swaps the eye icon to match; the flag and the input live on the
 * activity, so this listener holds no state of its own.
 */
package welcome;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

/**
 * The repeat password's eye on the welcome form: shows or hides the repeated password, as
 * PasswordToggleListener does the new one's.
 */
public final class PasswordAgainToggleListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public PasswordAgainToggleListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WelcomeActivity a = activity;
        if (a.newPasswordAgainShown) {
            // A null transformation shows the typed characters; the icon is loaded by key, with a
            // bundled drawable as placeholder.
            a.newPasswordAgainInput.setTransformationMethod(null);
            a.newPasswordAgainShown = false;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", a.newPasswordAgainToggle, R.drawable.eye_off);
        } else {
            a.newPasswordAgainInput.setTransformationMethod(new PasswordTransformationMethod());
            a.newPasswordAgainShown = true;
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", a.newPasswordAgainToggle, R.drawable.eye_on);
        }
    }
}
