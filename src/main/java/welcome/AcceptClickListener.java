package welcome;

import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.welretia.SessionManager;

/**
 * Saves the welcome form: the signed-in user with the new password, nickname and avatar photo or picked avatar.
 */
public final class AcceptClickListener implements View.OnClickListener {

    public final WelcomeActivity activity;

    public AcceptClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WelcomeActivity.submitProfile(activity, SessionManager.getInstance().getUser(), activity.avatarPathFile,
                activity.avatarUrl);
    }
}
