/*
 * Reacts to a choice in the language list dialog, where which indexes
 * LanguageCatalog.instance.languages. A different language updates the label, the application-wide
 * language, the stored "LANGUAGE" preference and the current user's language column, then resets
 * the stored translation and icon versions. It then asks the profile activity to send a user
 * update with the current avatar.
 */
package app.profile;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.common.FileUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.languages.LanguageCatalog;
import app.listeners.BaseApplication;
import app.model.UserProfile;
import app.prefs.Preferences;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public LanguageSelectListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The change runs only when a language is already stored and differs from the picked code.
        // For example, with "en" stored, picking the entry whose code is "en" just dismisses the
        // dialog; the else branch also handles a null stored language that way.
        if (Preferences.getInstance().getLanguage() != null && !Preferences.getInstance().getLanguage().equals(LanguageCatalog.instance.languages.get(which).code)) {
            activity.selectLanguageText.setText(LanguageCatalog.instance.languages.get(which).label);

            // The chained assignment sets the application's language field and keeps the same code
            // for the preference writes below.
            String language = ((WikiQuizApplication) BaseApplication.instance).language = LanguageCatalog.instance.languages.get(which).code;
            // The code is written through Preferences.instance and again through getInstance(),
            // each committed synchronously before the update request starts.
            SharedPreferences.Editor editor = Preferences.instance.preferences.edit();
            editor.putString("LANGUAGE", language);
            editor.commit();
            Preferences cache = Preferences.getInstance();
            SharedPreferences.Editor cacheEditor = cache.preferences.edit();
            cacheEditor.putString("LANGUAGE", LanguageCatalog.instance.languages.get(which).code);
            cacheEditor.commit();

            UserProfile user = SessionManager.getInstance().getCurrentUser();
            user.values.put(user.columns.language, ((WikiQuizApplication) BaseApplication.instance).language);

            // Translation version is set to 0 and icon version to null, so neither stored version
            // survives the language switch.
            Preferences.getInstance().putLong(0L, "KEY_TRANSLATIONS_VERSION");
            Preferences.getInstance().putLong(null, "KEY_ICONS_VERSION");

            dialog.dismiss();

            // A local avatar path is turned into a URI for the update; without one an empty string
            // is passed alongside the remote avatar URL.
            if (activity.avatarPath != null) {
                activity.requestUserUpdate(user, FileUtils.toUri(activity.avatarPath), activity.avatarUrl, true);
            } else {
                activity.requestUserUpdate(user, "", activity.avatarUrl, true);
            }
        }
        else {
            dialog.dismiss();
        }
    }
}
