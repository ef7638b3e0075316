/*
 * Editor action handler for the feed's search field. On search, done or an Enter key-down, a
 * visible, non-empty search is marked active and its icon is swapped and tinted gray. The feed's
 * search state is then updated.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.l_2;

import app.listeners.BaseApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

public final class FeedSearchActionListener implements TextView.OnEditorActionListener {
    public final DocumentFeedFragment owner;

    public FeedSearchActionListener(DocumentFeedFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so the key event is checked only when the action id is neither
        // search nor done. The event may be null for IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (owner.searchVisible && owner.searchInput != null) {
                if (owner.searchInput.getText().length() > 0) {
                    l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, owner.searchIcon);
                    owner.searchIcon.setColorFilter(new PorterDuffColorFilter(this.owner.getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                    owner.searchActive = true;
                }
            }

            // Runs for every handled action, even when the search field is hidden, missing or
            // empty.
            owner.updateSearchState(false, null, null);
            // Returning true consumes the action, while unhandled actions return false so the
            // field's default handling applies.
            return true;
        } else {
            return false;
        }
    }
}
