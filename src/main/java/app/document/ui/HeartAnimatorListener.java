/*
 * Swaps the like icon with the heart animation: the icon is hidden while the animation runs, and
 * when it ends the icon returns and the animation view is hidden.
 */
package app.document.ui;

import android.animation.Animator;
import android.view.View;

public final class HeartAnimatorListener implements Animator.AnimatorListener {

    /**
     * bindItem creates one of these on each bind, after clearing the previous listeners.
     */
    public final DocumentViewHolder4 holder;

    public HeartAnimatorListener(DocumentViewHolder4 documentViewHolder4) {
        this.holder = documentViewHolder4;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.holder.likeIcon2.setVisibility(View.VISIBLE);
        this.holder.heartAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.holder.likeIcon2.setVisibility(View.GONE);
    }
}
