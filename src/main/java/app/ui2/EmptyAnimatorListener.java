package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that only passes the animation end on to the adapter.
 */
public final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animator) {
        // The adapter's method is empty, so this listener has no effect.
        super.onAnimationEnd(animator);
    }
}
