/*
 * Toggles whether the registry activity's password field shows its text and swaps the eye icon to
 * match. The visibility flag lives on the activity, so it persists across clicks.
 */
package app.login.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;

public final class PasswordToggleListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public PasswordToggleListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Flips the visibility flag and checks its new value
        if (activity.isPasswordVisible ^= true) {
            // A null transformation shows the plain text, and the eye-off icon loads with a local
            // drawable as its placeholder.
            activity.passwordField.setTransformationMethod(null);
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", activity.showPasswordIcon, R.drawable.eye_off);
        } else {
            activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", activity.showPasswordIcon, R.drawable.eye_on);
        }
    }
}
