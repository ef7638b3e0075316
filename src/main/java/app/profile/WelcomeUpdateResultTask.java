/*
 * Applies the reply to a user update sent from WelcomeActivity. On success, if a new password was
 * typed it stores its hash in the preferences and session credentials, then saves the user and
 * either shows a password-updated alert before finishing or simply finishes. On failure it shows
 * the server message or the generic update error.
 */
package app.profile;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.capcalm.R;

import app.text.StringUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.model.UserProfile;
import app.network.ServiceResult;
import app.prefs.Preferences;
import responses.UserResponse;
import app.security.PasswordHasher;

public final class WelcomeUpdateResultTask implements Runnable {
    public final WelcomeActivity activity;
    public final ServiceResult response;
    public final String action;

    public WelcomeUpdateResultTask(WelcomeActivity activity, ServiceResult response, String action) {
        this.activity = activity;
        this.response = response;
        this.action = action;
    }

    @Override
    public final void run() {
        // Progress is dismissed first, so it closes on success and failure alike.
        this.activity.dismissProgress();
        if (response != null && response.success) {
            switch (action) {
                case "UPDATE_USER":
                    UserProfile user = ((UserResponse) response).user;

                    if (!StringUtils.isEmpty(activity.newPasswordInput.getText().toString())) {
                        //Update local user
                        String passwordToCheck = PasswordHasher.hash(activity.newPasswordInput.getText().toString(), true);
                        Preferences.getInstance().putString("KEY_USER_PASS", "");
                        Preferences.getInstance().putString("KEY_USER_PASSWORD", passwordToCheck);
                        SessionManager.getInstance().saveCredentials(user.getOwnerId(), user.getAlias(), PasswordHasher.hash(activity.newPasswordInput.getText().toString(), true));

                    }
                    // The user is saved whether or not the password changed, after any credential
                    // update above.
                    user.updateSavedState();
                    user.save();

                    // The same emptiness test decides between an alert then finish for a password
                    // change, and an immediate finish for other updates.
                    if (!StringUtils.isEmpty(activity.newPasswordInput.getText().toString())) {
                        activity.showAlertAndFinish(activity, TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENYA_ACTUALIZADA));
                    } else {
                        activity.finish();
                    }

                    break;
            }
        } else {
            // A null response or one with an empty message falls back to the translated generic
            // update error.
            activity.showAlert(activity, response != null && !StringUtils.isEmpty(response.message) ? response.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
        }
    }
}
