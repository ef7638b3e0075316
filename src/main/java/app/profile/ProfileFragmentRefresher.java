/*
 * Stores a new profile response on the profile activity and then asks every fragment held by the
 * pager adapter that implements Refreshable to refresh itself.
 */
package app.profile;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import profileresponses.ProfileResponse;
import pager.ProfilePagerAdapter;
import app.util.Refreshable;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class ProfileFragmentRefresher implements Runnable {
    public final ProfileActivity activity;
    public final ProfileResponse response;

    public ProfileFragmentRefresher(ProfileActivity activity, ProfileResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        // The response is stored before any refresh, so fragments that read it from the activity
        // during refresh see the new data.
        this.activity.profileResponse = response;
        ProfilePagerAdapter adapter = activity.pagerAdapter;

        // refresh fragments
        for (int i = 0; i < adapter.fragments.size(); i++) {
            SparseArray<Fragment> fragments = adapter.fragments;
            Fragment fg = fragments.get(fragments.keyAt(i));
            if (fg instanceof Refreshable) {
                Refreshable rf = (Refreshable) fg;
                rf.refresh();
            }
        }
    }
}
