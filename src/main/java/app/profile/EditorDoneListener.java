/*
 * Treats the keyboard's Next and Done actions on a dialog's text fields as a request to hide the
 * soft keyboard, using the dialog's context as the activity.
 */
package app.profile;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.dialogs.BaseDialog2;
import app.util.ColorUtils;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final BaseDialog2 dialog;

    public EditorDoneListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the framework's default handling still applies to
        // them.
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // The dialog's context must be an Activity, or this cast throws. Returning true marks the
        // action as consumed, so Next does not move focus to the following field.
        ColorUtils.hideKeyboard((Activity) dialog.context);
        return true;
    }
}
