/*
 * Restarts the application unconditionally through the shared application instance, cast to
 * WikiQuizApplication.
 */
package app.login.listeners;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;

public final class AppRestartRunnable implements Runnable {
    @Override
    public void run() {
        ((WikiQuizApplication) BaseApplication.instance).restartApplication();
    }
}
