/*
 * Runnable that starts the login step on the splash activity it was built with, by calling that
 * activity's login method when run.
 */
package app.ui.tasks;

import com.zenmeren.wikiquiz.main.SplashActivity;

public final class SplashStartTask implements Runnable {

    public final SplashActivity activity;

    public SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int marker = SplashActivity.initialStage;
        this.activity.login();
    }
}
