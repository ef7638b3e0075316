/*
 * On click, logs out and resets the app: it clears the world token and all preferences, removes
 * the stored icons and their version, and restarts the app. It then drops the application's
 * database helper and finishes the current activity.
 */
package app.login.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.listeners.BaseApplication;
import app.prefs.Preferences;

public final class LogoutResetListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public LogoutResetListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Makes sure the session singleton exists
        SessionManager.getInstance();
        SessionManager.setWorldToken("");

        Preferences.getInstance().clearAll();
        Preferences.getInstance().putLong(null, "KEY_ICONS_VERSION");
        Preferences.remove("ICONS");

        // The restart is requested before the database helper is cleared and the activity is
        // finished.
        Navigator.restartApp(activity);
        // Destruir la referencia en el application
        ((WikiQuizApplication) BaseApplication.instance).databaseHelper = null;
        // Destruir la actividad actual
        activity.finish();
    }
}
