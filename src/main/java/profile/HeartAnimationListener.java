package profile;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * While the follow heart animation plays its static icon is hidden; when it ends or is cancelled
 * the icon shows again and the animation is hidden.
 */
public final class HeartAnimationListener implements Animator.AnimatorListener {
    public final ImageView icon;
    public final LottieAnimationView animation;

    public HeartAnimationListener(ImageView icon, LottieAnimationView animation) {
        this.icon = icon;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        animation.setVisibility(View.VISIBLE);
        icon.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animation.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
