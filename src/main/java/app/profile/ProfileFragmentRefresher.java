package app.profile;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.media.ImageResult;
import app.version.ProfilePagerAdapter;
import app.version.Refreshable;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class ProfileFragmentRefresher implements Runnable {
    public final ProfileActivity activity;
    public final ImageResult response;

    public ProfileFragmentRefresher(ProfileActivity activity, ImageResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        this.activity.imageLoader = response;
        ProfilePagerAdapter adapter = activity.profilePagerAdapter;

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
