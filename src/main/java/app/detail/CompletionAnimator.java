/*
 * Plays the path-item completion sequence on a DocumentActivity. It marks the document enabled,
 * subscribed and at level 0, shows the completion overlay sliding in, then schedules later steps
 * on the activity's handler by delay. The steps run by delay order: blink fade-in at 1300 ms, icon
 * swap at 2500 ms, points text at 2800 ms, overlay removal at 3250 ms, then unlock and action-bar
 * hide at 3750 ms. animationLocked is set at the start and cleared only by that last step.
 */
package app.detail;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.model.Document;

public final class CompletionAnimator implements Runnable {
    public final DocumentActivity activity;
    public final long points;

    public CompletionAnimator(DocumentActivity activity, long points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public final void run() {
        DocumentActivity activity = this.activity;
        // Nothing is shown or locked when the activity is already finishing.
        if (!activity.isFinishing()) {
            activity.animationLocked = true;
            try {
                // Touch handling on the top bar is removed for the duration of the animation.
                activity.getTopBarView().setOnTouchListener(null);
                Document document = activity.document;
                Boolean trueValue = Boolean.TRUE;
                document.setEnabled(trueValue);
                activity.document.setSubscribed(trueValue);
                activity.document.setLevel(0);
                // The overlay and indicator views are looked up once and cached on the activity,
                // so later runs reuse them.
                if (activity.completeAnimView == null) {
                    activity.completeAnimView = activity.findViewById(R.id.view_anim_path_item_complete);
                }
                if (activity.completenessIndicator == null) {
                    activity.completenessIndicator = (ImageView) activity.findViewById(R.id.iv_indicator_completeness);
                }
                TextView animTitle = (TextView) activity.findViewById(R.id.tv_title_anim);
                animTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO) + " ");
                ImageView blink = (ImageView) activity.findViewById(R.id.iv_blink);
                ImageView completeIcon = (ImageView) activity.findViewById(R.id.iv_icon_complete);
                activity.completeAnimView.setVisibility(View.VISIBLE);
                animTitle.setVisibility(View.VISIBLE);
                activity.completenessIndicator.setVisibility(View.VISIBLE);
                activity.completeAnimView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_top));
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ImageView blinkView = blink;
                        blinkView.setVisibility(View.VISIBLE);
                        DocumentActivity activity1 = CompletionAnimator.this.activity;
                        blinkView.setVisibility(View.VISIBLE);
                        blinkView.startAnimation(AnimationUtils.loadAnimation(activity1, R.anim.fade_in_250));
                    }
                }, 1300);
                // Posted before the 2500 ms step but runs after it, because the handler orders
                // these by delay, not by posting order.
                activity.handler.postDelayed(new PointsTextRunnable(blink, animTitle, this), 2800);
                activity.handler.postDelayed(new CompletionIconRunnable(completeIcon, animTitle, this), 2500);
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CompletionAnimator animator = CompletionAnimator.this;
                        Animation animation = AnimationUtils.loadAnimation(animator.activity, R.anim.fade_out_250);
                        completeIcon.startAnimation(animation);
                        animator.activity.completeAnimView.setVisibility(View.GONE);
                    }
                }, 3250);
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        DocumentActivity activity1 = CompletionAnimator.this.activity;
                        activity1.animationLocked = false;
                        activity1.hideActionBarAnimated();
                    }
                }, 3750);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
