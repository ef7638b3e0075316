/*
 * Restarts the app after a language change. It disables the profile screen's edit and save
 * buttons, clears the language cache and calls flush on every table of the app database. It then
 * opens the splash activity in a new task, finishes the profile activity and ends the process.
 */
package app.profile;

import android.content.Intent;

import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.logging.Logger2;
import app.prefs.Preferences;
import app.sync.BaseTable;
import app.model.AppDatabase;

public final class LanguageChangeRestarter implements Runnable {
    public final ProfileActivity activity;

    public LanguageChangeRestarter(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Buttons are disabled first so no further edit or save can start while the restart is
        // under way.
        activity.btnCancel.setEnabled(false);
        activity.editSaveButton.setEnabled(false);
        activity.editProfileButton.setEnabled(false);
        Preferences.getInstance().clearLanguageCache();

        // Each table is flushed before the process exits, since nothing held in memory by this
        // process survives the exit call below.
        for (BaseTable t : AppDatabase.instance.tables) {
            t.flush();
        }

        Logger2.log("[LANGUAGE CACHE*]: " + Preferences.getInstance().getLanguage());
        Intent i = new Intent(activity, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the splash screen as the root of a fresh task, independent
        // of the profile activity that finishes right after.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);

        activity.finish();
        // Ending the VM right after the splash request means the app comes back up in a new
        // process with the new language.
        Runtime.getRuntime().exit(0);
    }
}
