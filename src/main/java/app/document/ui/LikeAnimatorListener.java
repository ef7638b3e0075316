package app.document.ui;

import android.animation.Animator;
import android.view.View;

/**
 * Hides a path's like icon while its like animation plays, then shows it again and hides the
 * animation at the end. Cancel and repeat change nothing.
 */
public final class LikeAnimatorListener implements Animator.AnimatorListener {

    public final PathViewHolder holder;

    public LikeAnimatorListener(PathViewHolder pathViewHolder) {
        this.holder = pathViewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.holder.likeIcon.setVisibility(View.VISIBLE);
        this.holder.indexAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.holder.likeIcon.setVisibility(View.GONE);
    }
}
