package profile;

import app.profile.ProfileFragmentRefresher;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import profileresponses.PerformanceResponse;

/**
 * Applies PROFILE_PERFORMANCE on the main thread: the answer becomes the profile data and the
 * tabs refresh.
 */
public final class PerformanceDataRunnable implements Runnable {
    public final ProfileActivity activity;
    public final PerformanceResponse response;

    public PerformanceDataRunnable(ProfileActivity activity, PerformanceResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        activity.performance = response;
        new ProfileFragmentRefresher(activity, response).run();
    }
}
