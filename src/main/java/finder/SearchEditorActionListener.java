/*
 * Attached to the search field so that only the keyboard's search action starts performSearch.
 */
package finder;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenmeren.wikiquiz.search.SearchActivity;

/**
 * The keyboard's search key runs the search of the typed text.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning true marks the action as handled, so the keyboard skips its default. Any other
        // action returns false and keeps the default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
            return true;
        }
        return false;
    }
}
