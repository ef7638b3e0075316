package profile;

import app.profile.ProfileFragmentRefresher;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import profileresponses.UserMainDataResponse;

/**
 * Applies PROFILE_USER_MAIN_DATA on the main thread: the user fills the screen (bindUser), the
 * answer becomes the profile data and the tabs refresh.
 */
public final class UserMainDataRunnable implements Runnable {
    public final ProfileActivity activity;
    public final UserMainDataResponse response;

    public UserMainDataRunnable(ProfileActivity activity, UserMainDataResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response.profile != null) {
            activity.bindUser(response.profile);
        }
        activity.mainData = response;
        new ProfileFragmentRefresher(activity, response).run();
    }
}
