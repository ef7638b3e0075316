package core;

import android.app.Application;

/**
 * Holds the running Application for code that has no Context of its own.
 */
public final class AppContext {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
