package profile;

import app.profile.ProfileFragmentRefresher;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import profileresponses.UserBaseDataResponse;

/**
 * Applies PROFILE_USER_BASE_DATA on the main thread: the answer becomes the profile data and the
 * tabs refresh.
 */
public final class UserBaseDataRunnable implements Runnable {
    public final ProfileActivity activity;
    public final UserBaseDataResponse response;

    public UserBaseDataRunnable(ProfileActivity activity, UserBaseDataResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        activity.baseData = response;
        new ProfileFragmentRefresher(activity, response).run();
    }
}
