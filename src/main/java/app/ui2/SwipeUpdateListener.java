package app.ui2;

import android.animation.ValueAnimator;

import com.zenmeren.wikiquiz.components.SwipeButton;

/**
 * Moves a SwipeButton's thumb to the X value of each animation frame.
 */
public final class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeButton button;
    public final ValueAnimator animator;

    public SwipeUpdateListener(SwipeButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The value comes from the stored animator, not the animation parameter, and must be a
        // Float or the cast throws.
        float x = (float)(Float)this.animator.getAnimatedValue();
        this.button.thumb.setX(x);
    }
}
