/*
 * Closes the WelcomeActivity it was built with by calling finish() whenever the view it listens to
 * is tapped.
 */
package app.profile;

import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public FinishClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
