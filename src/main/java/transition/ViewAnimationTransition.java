/*
 * Fades the target's view in from fully transparent to opaque over the duration in the cross-fade
 * options. It always returns false, since it never sets the resource itself.
 */
package transition;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import target.AnimatedTarget;

public final class ViewAnimationTransition<R> implements Transition<R> {
    public final AnimationOptions options;

    public ViewAnimationTransition(AnimationOptions options) {
        this.options = options;
    }

    @Override
    public boolean transition(R current, Transition.ViewAdapter adapter) {
        Transition.ViewAdapter myAdapter = adapter;
        // The adapter must be an AnimatedTarget, or this cast throws. A null view skips the
        // animation.
        View view = ((AnimatedTarget)myAdapter).view;
        if (view != null) {
            // Clearing first stops any animation still running on the view, so fades do not stack.
            view.clearAnimation();
            // The options must be CrossFadeOptions, or this cast throws.
            DrawableCrossFadeFactory.CrossFadeOptions crossFadeOptions = (DrawableCrossFadeFactory.CrossFadeOptions) options;
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(crossFadeOptions.duration);
            view.startAnimation(animation);
        }

        return false;
    }

    public interface AnimationOptions{}
}
