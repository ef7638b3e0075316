/*
 * Runs the folder search when the search field reports action id 3 or 6, or a key-down with key
 * code 66. If the search box is open and holds text, the search icon is swapped and tinted gray
 * and searchActive is set first. The documents are refreshed in every handled case, even when the
 * text is empty or the search box is closed.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.l_2;
import app.listeners.BaseApplication;
import app.state.AppState;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

 // android.widget.TextView.OnEditorActionListener
public final class SearchEditorActionListener5 implements TextView.OnEditorActionListener {
    public final DocFolderFragment fragment;

    public SearchEditorActionListener5(DocFolderFragment docFolderFragment) {
        this.fragment = docFolderFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 3 || i == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) {
            DocFolderFragment docFolderFragment = this.fragment;
            if (docFolderFragment.searchOpen && docFolderFragment.searchEditText != null && docFolderFragment.searchEditText.getText().length() > 0) {
                ImageView imageView = docFolderFragment.searchIcon;
                AppState appState = WikiQuizApplication.component;
                l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, imageView);
                docFolderFragment.searchIcon.setColorFilter(new PorterDuffColorFilter(docFolderFragment.getHostContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                docFolderFragment.searchActive = true;
            }
            docFolderFragment.refreshDocuments(false, null, null);
            // Returning true consumes the event, so the editor does no default handling of its
            // own; other action ids return false and fall through to that default.
            return true;
        }
        return false;
    }
}
