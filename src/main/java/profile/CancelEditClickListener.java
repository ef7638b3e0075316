package profile;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

/**
 * Closes the profile editor without saving: the shown user is bound again, so the typed changes
 * are dropped.
 */
public final class CancelEditClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public CancelEditClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity activity = this.activity;
        activity.editContainer.setVisibility(View.GONE);
        activity.editProfileButton.setVisibility(View.VISIBLE);
        activity.passwordChangedText.setVisibility(View.GONE);
        if (activity.user != null) {
            activity.bindUser(activity.user);
        }
    }
}
