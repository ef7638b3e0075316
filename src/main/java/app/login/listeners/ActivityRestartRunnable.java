/*
 * Restarts the application when run with code 0 or 1, casting the shared BaseApplication instance
 * to WikiQuizApplication.
 */
package app.login.listeners;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;

public final class ActivityRestartRunnable implements Runnable {

    public final int code;

    public ActivityRestartRunnable(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                ((WikiQuizApplication) BaseApplication.instance).restartApplication();
                break;
            case 1:
                ((WikiQuizApplication) BaseApplication.instance).restartApplication();
                break;
            // Any code other than 0 or 1 lands here, and run then does nothing.
            default:
        }
    }
}
