/*
 * Closes the login activity's progress dialog and then hides its loading indicator.
 */
package app.login.listeners;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

public final class SetupRunnable implements Runnable {

    public final IntegratedLoginactivity activity;

    public SetupRunnable(IntegratedLoginactivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.hideLoading();
    }
}
