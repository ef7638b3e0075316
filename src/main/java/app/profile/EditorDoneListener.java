package app.profile;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.ColorUtils;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final ChangePasswordDialog dialog;

    public EditorDoneListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        ColorUtils.hideKeyboard((Activity) dialog.context);
        return true;
    }
}
