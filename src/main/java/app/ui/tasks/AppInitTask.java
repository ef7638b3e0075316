/*
 * Runnable that takes the running application instance as WikiQuizApplication and calls its
 * initialize method when run.
 */
package app.ui.tasks;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;
import app.state.AppState;

public final class AppInitTask implements Runnable {

    @Override
    public final void run() {
        AppState component = WikiQuizApplication.component;
        WikiQuizApplication app = (WikiQuizApplication) BaseApplication.instance;
        app.initialize();
    }
}
