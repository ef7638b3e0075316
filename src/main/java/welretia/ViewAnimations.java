package welretia;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height and alpha animations of the folder pages' header and search panels. Showing makes the
 * view visible before it grows; hiding makes it GONE once it has shrunk.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /**
     * Animates the view's height from fromHeight to toHeight and its alpha from fromAlpha to
     * toAlpha over duration milliseconds.
     */
    public static void animate(final boolean show, final View view, int fromHeight, int toHeight,
                               final float fromAlpha, final float toAlpha, int duration) {
        animateWithButton(show, view, fromHeight, toHeight, fromAlpha, toAlpha, duration, null, null, show);
    }

    /**
     * Same as animate; the button that opened the panel is marked selected while it is shown, and
     * root is laid out again at every step so the views below follow the panel.
     */
    public static void animateWithButton(final boolean show, final View view, int fromHeight, int toHeight,
                                         final float fromAlpha, final float toAlpha, int duration,
                                         final View button, final View root, final boolean selected) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        if (button != null) {
            button.setSelected(selected);
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
                view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * animation.getAnimatedFraction());
                if (root != null) {
                    root.requestLayout();
                }
                if (!show && animation.getAnimatedFraction() >= 1.0f) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    public static void fadeIn(View view) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(300).start();
    }

    public static void fadeOut(final View view) {
        view.animate().alpha(0.0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
