package com.zenmeren.wikiquiz.menu;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.iseazy.capcalm.R;

/**
 * Brings the quiz panel over the side menu; the close button then takes the user back to the
 * menu.
 */
public final class CloseQuizTask implements Runnable {
    public final MenuNewActivity activity;

    public CloseQuizTask(MenuNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.quizView.setVisibility(View.VISIBLE);
        this.activity.quizView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.enter_from_right));
        this.activity.menuView.setVisibility(View.INVISIBLE);
        this.activity.closeButton.setImageResource(R.drawable.ic_toolbar_back);
    }
}
