/*
 * Drives visibility changes around an animation in MenuNewActivity. When the animation starts, the
 * close button switches to the X icon and the menu view appears. When it ends, the quiz view
 * becomes invisible but keeps its layout space.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.zenmeren.wikiquiz.menu.MenuNewActivity;
import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;

public final class MenuAnimationListener implements Animation.AnimationListener {

    public final MenuNewActivity activity;

    public MenuAnimationListener(MenuNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        activity.quizView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        activity.closeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tabler_icon_x));
        activity.menuView.setVisibility(View.VISIBLE);
    }
}
