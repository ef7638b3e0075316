/*
 * Handles a click by asking the avatar selection activity's presenter to refresh, reading the
 * presenter from the activity at click time rather than at construction.
 */
package app.profile;

import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;

public final class AvatarRefreshClickListener implements View.OnClickListener {
    public final SelectAvatarImageActivity activity;

    public AvatarRefreshClickListener(SelectAvatarImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The presenter is looked up on every click, so a presenter replaced on the activity after
        // this listener was built is still the one that gets refreshed.
        activity.presenter.refresh();
    }
}
