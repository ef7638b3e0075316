/*
 * Cross-fades an image view from its current drawable to the new one over 300 ms. When the view
 * shows nothing yet, it hands off to the wrapped transition.
 */
package transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import target.AnimatedTarget;
import target.ImageTarget;

public final class DrawableCrossFadeTransition<T extends Drawable> implements Transition<T> {

    public final Transition<T> previousTransition;

    public DrawableCrossFadeTransition(Transition<T> previousTransition) {
        this.previousTransition = previousTransition;
    }

    @Override
    public boolean transition(T current, Transition.ViewAdapter adapter) {
        // The adapter must be an ImageTarget whose view is an ImageView, or these casts throw.
        AnimatedTarget viewTarget = (ImageTarget) adapter;
        Drawable previous = ((ImageView) viewTarget.view).getDrawable();
        if (previous != null) {
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                        previous, current
                });
                // With cross-fade enabled, the old drawable fades out as the new one fades in,
                // instead of the new one only being drawn over it.
                transitionDrawable.setCrossFadeEnabled(true);
                transitionDrawable.startTransition((int) 300);
                ((ImageView) viewTarget.view).setImageDrawable(transitionDrawable);
                // True is returned only here, where the view's drawable was set by this method.
                // The fallback path returns false whatever the wrapped transition did.
                return true;
        } else {
            previousTransition.transition(current, adapter);
        }
        return false;
    }
}
