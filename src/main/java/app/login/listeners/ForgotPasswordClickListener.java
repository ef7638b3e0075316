/*
 * On click, reads the password-retrieval link from the stored preferences and opens it through
 * Navigator from the registry activity.
 */
package app.login.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.welretia.Navigator;
import app.prefs.Preferences;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public ForgotPasswordClickListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The link is read at click time, so a value changed in preferences later is picked up.
        String url = Preferences.getInstance().getString("KEY_WEB_RETRIEVE_PASSWORD_LINK");
        Navigator.openUrl(activity, url);
    }
}
