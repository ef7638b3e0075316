/*
 * Hides the soft keyboard from a WelcomeActivity field when the user presses Next or Done,
 * consuming the action; any other action returns false so the framework's default handling still
 * runs.
 */
package app.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.util.ColorUtils;

public final class DoneEditorActionListener implements TextView.OnEditorActionListener {
    public final WelcomeActivity activity;

    public DoneEditorActionListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        ColorUtils.hideKeyboard(activity);
        return true;
    }
}
