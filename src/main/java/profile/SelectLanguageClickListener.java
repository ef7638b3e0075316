/*
 * Shows a single-choice dialog listing the catalog's language labels, titled with the translated
 * language string, with the app's current language preselected. The chosen item is passed to a
 * LanguageSelectListener bound to the same activity.
 */
package profile;

import android.app.AlertDialog;
import android.view.View;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.languages.LanguageCatalog;
import app.listeners.BaseApplication;
import app.profile.LanguageSelectListener;
import app.welretia.TranslatedStrings;
import languages.LanguageUtils;

/**
 * Opens the language list of the profile editor with the app's language checked; choosing one is
 * handled by LanguageSelectListener.
 */
public final class SelectLanguageClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public SelectLanguageClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The language is read from the application singleton, so BaseApplication.instance must be
        // a WikiQuizApplication or the cast fails.
        String language = ((WikiQuizApplication) BaseApplication.instance).language;
        // A new dialog is built and shown on every click, and nothing keeps a reference to it.
        new AlertDialog.Builder(activity)
                .setTitle(TranslatedStrings.getTranslatedString(R.string.TR_LANGUAGE))
                .setSingleChoiceItems(LanguageCatalog.instance.labels(), LanguageUtils.indexOf(language),
                        new LanguageSelectListener(activity))
                .show();
    }
}
