package app.core;

import android.app.Application;

/**
 * The root of the app's Application classes.
 */
public abstract class CoreApplication extends Application {

    public void initialize() {
    }

    public abstract String getVersionName();

    public abstract String getLanguage2();

    public abstract void onAppStart();

    public abstract void onAppStop();
}
