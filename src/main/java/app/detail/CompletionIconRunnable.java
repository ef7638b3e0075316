/*
 * Icon step of the completion animation, posted by CompletionAnimator at 2500 ms. It makes sure
 * the action bar is shown, hides the title, swaps the completion icon to an arrow with a color
 * filter and slides the overlay to the right.
 */
package app.detail;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.iseazy.capcalm.R;

import app.request.ImageLoader;

public final class CompletionIconRunnable implements Runnable {
    public final CompletionAnimator animator;
    public final TextView titleView;
    public final ImageView completeIcon;

    public CompletionIconRunnable(ImageView completeIcon, TextView titleView, CompletionAnimator animator) {
        this.completeIcon = completeIcon;
        this.titleView = titleView;
        this.animator = animator;
    }

    @Override
    public final void run() {
        CompletionAnimator animator = this.animator;
        int visibility = animator.activity.ktlView.getVisibility();
        DocumentActivity activity = animator.activity;
        // 0 is View.VISIBLE, so this check and the next both fire when ktlView is not visible. The
        // second reads the visibility again after showActionBarAnimated.
        if (visibility != 0) {
            activity.showActionBarAnimated();
        }
        if (activity.ktlView.getVisibility() != View.VISIBLE) {
            activity.dispatchTouchEvent(activity.getTopBarView());
        }
        this.titleView.setVisibility(View.GONE);
        boolean finishing = activity.isFinishing();
        ImageView icon = this.completeIcon;
        // The image load is skipped for a finishing activity, but the tint and slide still run.
        if (!finishing) {
            ImageLoader.with(activity).load(R.drawable.ic_arrow_right2).withDefaults().into(icon);
        }
        icon.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
        activity.completeAnimView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_right));
    }
}
