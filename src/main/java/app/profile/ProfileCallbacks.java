/*
 * Supplies a TabLayoutMediator tab strategy that stores an int kind given at construction;
 * onConfigureTab reads ProfileActivity.NO_ERROR_CODE into a local and sets nothing on the tab.
 */
package app.profile;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class ProfileCallbacks implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public ProfileCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int code = ProfileActivity.NO_ERROR_CODE;
    }
}
