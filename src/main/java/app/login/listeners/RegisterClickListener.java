/*
 * Starts registration on click: it moves the activity to step 1, gives it a new LoginDialog of
 * type 1, and then calls sendInformation.
 */
package app.login.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.login.LoginDialog;
import com.zenmeren.wikiquiz.login.RegistryActivity;

public final class RegisterClickListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public RegisterClickListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentStep = 1;
        activity.loginDialog = new LoginDialog(activity, 1);
        activity.sendInformation();
    }
}
