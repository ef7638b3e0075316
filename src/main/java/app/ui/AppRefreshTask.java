/*
 * Runnable that casts the shared application instance to WikiQuizApplication and calls its refresh
 * method.
 */
package app.ui;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;

public final class AppRefreshTask implements Runnable {

    @Override
    public final void run() {
        ((WikiQuizApplication) BaseApplication.instance).refresh();
    }
}
