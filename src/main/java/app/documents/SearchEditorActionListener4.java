/*
 * Treats a search or done IME action, or an Enter key press, as a submit that refreshes the
 * fragment's documents. It shows a gray refresh icon when an open search holds text.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.listeners.BaseApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

public final class SearchEditorActionListener4 implements TextView.OnEditorActionListener {
    public final DocumentFragment3 fragment;


    public SearchEditorActionListener4(DocumentFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        // && binds tighter than ||, so a key event counts only when it is an Enter key-down. A
        // null event with any other action id returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // check search open
            if(fragment.searchOpen) {
                // update icons
                if(fragment.searchEditText != null && fragment.searchEditText.getText().length() > 0) {
                    androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, R.drawable.ic_tb_refresh, fragment.searchBar2Icon);
                    fragment.searchBar2Icon.setColorFilter(new PorterDuffColorFilter(fragment.getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                    // set the search as active, because something is written here
                    fragment.searchActive = true;
                }
            }
            // Runs on every matched action, even when the search is closed or the field is empty;
            // returning true consumes the action.
            fragment.refreshDocuments(false, null, null);
            return true;
        }
        return false;
    }
}
