/*
 * One click listener with two behaviors, chosen by which constructor ran. Mode 0 toggles a task's
 * description block between shown and gone and swaps its chevron. Mode 1 flips the profile user's
 * following flag, adjusts the follower count, updates the icon and animation, and sends the change
 * through the activity's request path. Fields are typed broadly so both modes can share them, and
 * onClick casts them back by mode.
 */
package app.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.ui.tasks.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.capcalm.R;

public final class ExpandOrLikeClickListener implements View.OnClickListener {
    public final BaseActivity target;
    public final View view;
    public final ImageView icon;
    /**
     * 0 for the task-description constructor and 1 for the profile constructor; the casts in
     * onClick rely on this pairing.
     */
    public final int mode;

    public ExpandOrLikeClickListener(TaskDetailActivity target, LinearLayout descriptionContent, ImageView imageViewContent) {
        mode = 0;
        this.target = target;
        view = descriptionContent;
        icon = imageViewContent;
    }

    public ExpandOrLikeClickListener(ProfileActivity target, ImageView imageView, LottieAnimationView animationView) {
        mode = 1;
        this.target = target;
        icon = imageView;
        view = animationView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                final TaskDetailActivity result = (TaskDetailActivity) target;
                final LinearLayout descriptionContent = (LinearLayout) view;
                // A visible block collapses and shows a right chevron; a hidden or invisible one
                // expands and shows a down chevron.
                if (descriptionContent.getVisibility() == View.VISIBLE) {
                    icon.setImageDrawable(result.getResources().getDrawable(R.drawable.ico_ux_chevron_right_32));
                    descriptionContent.setVisibility(View.GONE);
                } else {
                    icon.setImageDrawable(result.getResources().getDrawable(R.drawable.ico_ux_chevron_down_32));
                    descriptionContent.setVisibility(View.VISIBLE);
                }
            }
            case 1 -> {
                final ProfileActivity result = (ProfileActivity) target;
                final LottieAnimationView animationView = (LottieAnimationView) this.view;
                // The flag is flipped first and then the count follows it. After flipping to
                // following, 41 followers becomes 42; after unfollowing, 42 becomes 41.
                result.user.setFollowing(!result.user.isFollowing());
                result.user.setFollowers(result.user.getFollowers() + (!result.user.isFollowing() ? -1 : 1));
                if (result.user.isFollowing()) {
                    icon.setImageResource(R.drawable.ic_gif_like_frame_10);
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                } else
                    icon.setImageResource(R.drawable.ic_gif_like_frame_1);
                icon.performHapticFeedback(16, 2);
                // The request carries the new following state and the user id, and local state has
                // already changed before it is sent.
                result.checkConnectionAndRun(new ErrorReport(result.user.isFollowing(), result.user.getId()), new GameResponseParser(5), result);
            }
        }
    }
}
