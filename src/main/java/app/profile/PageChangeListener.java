/*
 * Forwards page selection in the profile activity's ViewPager2 as a DelayedAction posted to that
 * pager, so it runs on a later pass of the pager's message queue rather than inside the callback.
 */
package app.profile;

import androidx.viewpager2.widget.ViewPager2;

import app.documents.DelayedAction;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ProfileActivity activity;

    public PageChangeListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Posting to viewPager lets the current page change and layout finish before the action
        // runs; the position is passed along with this listener.
        activity.viewPager.post(new DelayedAction(position, 2, PageChangeListener.this));
    }

}
