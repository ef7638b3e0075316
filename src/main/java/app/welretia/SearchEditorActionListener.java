/*
 * Starts a new search from the activity's search box when the keyboard's search or done action
 * fires, or Enter is pressed down. It resets paging to 0, hides the keyboard, stores the typed
 * text as the activity's query so later scroll pages reuse it, and requests page 0 of results.
 */
package app.welretia;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.utils.WelreTiaActivity;

import app.util.ColorUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final WelreTiaActivity activity;

    public SearchEditorActionListener(WelreTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            activity.page = 0;
            ColorUtils.hideKeyboard(activity);
            WelreTiaActivity activity = this.activity;
            activity.searchQuery = activity.searchEditText.getText().toString();
            WelreTiaActivity.search(0, this.activity, activity.searchEditText.getText().toString());
            // Returning true marks the action as consumed; other actions return false so their
            // default handling still applies.
            return true;
        }
        return false;
    }
}
