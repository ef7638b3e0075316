/*
 * Handles the search field's editor action: the done and search actions, or an Enter key press,
 * apply the list filters and consume the event. When search is open and the box holds text, the
 * search icon is first swapped, tinted gray and search is marked active.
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

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    public final DocumentListFragment owner;

    public SearchEditorActionListener2(DocumentListFragment owner) {
        this.owner = owner;
    }


    @Override
    public final boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {


        boolean actionDone = action == EditorInfo.IME_ACTION_DONE;
        boolean actionSearch = action == EditorInfo.IME_ACTION_SEARCH;

        // the key event is only inspected for actions other than search and done
        if (actionDone || actionSearch || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            // Filters are applied even with empty text or a closed search; in that case
            // searchActive keeps its previous value.
            if (owner.searchOpen && owner.searchEditText != null &&
                    owner.searchEditText.getText().length() > 0) {
                androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034,
                        owner.searchBarIcon2);
                owner.searchBarIcon2.setColorFilter(new PorterDuffColorFilter(owner.getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                owner.searchActive = true;
            }
            owner.applyFilters(false, null, null);

            return true;
        }
        // Returning false lets the system handle other actions and Enter key-up events.
        return false;
    }


}
