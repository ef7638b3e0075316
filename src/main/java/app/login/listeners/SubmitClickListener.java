/*
 * On click, validates the registry form: it stores the trimmed username and password on the
 * activity and collects a translated warning for each empty field. It then either shows the
 * warnings as a toast or starts authentication.
 */
package app.login.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.text.StringUtils;

public final class SubmitClickListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public SubmitClickListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.registryUsername = activity.usernameField.getText().toString().trim();
        activity.registryPassword = activity.passwordField.getText().toString().trim();
        StringBuilder warning = new StringBuilder();
        if (StringUtils.isEmpty(activity.registryUsername)) {
            warning.append(TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_SU_USUARIO));
            warning.append(" ");
        }
        if (StringUtils.isEmpty(activity.registryPassword)) {
            warning.append(TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA));
            warning.append(" ");
        }
        // Both warnings can appear together, each followed by a space, and either one blocks
        // authentication.
        if (warning.length() == 0) {
            // A non-blank selected country is prefixed to the username, so country ES and user ana
            // authenticate as ES_ana, while registryUsername keeps the unprefixed value.
            String username = !StringUtils.isBlank(activity.selectedCountry) ? activity.selectedCountry + "_" + activity.registryUsername : activity.registryUsername;
            activity.authenticateUser(username, activity.registryPassword);
        } else {
            activity.showToast(warning.toString());
        }
    }
}
