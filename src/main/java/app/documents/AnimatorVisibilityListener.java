/*
 * Swaps the like button and the heart animation around an animation of the document panel. The
 * button is hidden when the animation starts; when it ends, the button comes back and the heart
 * view is removed from layout.
 */
package app.documents;

import android.animation.Animator;
import android.view.View;

public final class AnimatorVisibilityListener implements Animator.AnimatorListener {
    public final DocumentPanel host;

    public AnimatorVisibilityListener(DocumentPanel documentPanel) {
        this.host = documentPanel;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Cancel does nothing here, but on Android an end callback still follows a cancel, so this
     * restore step runs in both cases.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        DocumentPanel documentPanel = this.host;
        documentPanel.likeButton.setVisibility(View.VISIBLE);
        documentPanel.heartAnimation.setVisibility(View.GONE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.host.likeButton.setVisibility(View.GONE);
    }
}
