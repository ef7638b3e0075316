package profile;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

/**
 * The profile's back button: tells the other screens about the shown user and closes.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public BackClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendRefreshBroadcast();
        activity.finish();
    }
}
