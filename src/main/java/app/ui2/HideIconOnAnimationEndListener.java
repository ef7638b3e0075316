/*
 * Removes a SwipeButton's explosionLeft view at the end of an animation. The listener keeps the
 * button it was built with and acts only in onAnimationEnd.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButton;

/**
 * Animator listener that hides the explosion (left) view when the animation ends.
 */
public final class HideIconOnAnimationEndListener extends AnimatorListenerAdapter {
    public final SwipeButton button;

    public HideIconOnAnimationEndListener(SwipeButton button) {
        super();
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE, unlike INVISIBLE, also frees the view's layout space, and nothing in this listener
        // shows the view again.
        this.button.explosionLeft.setVisibility(View.GONE);
    }
}
