/*
 * Editor-action handler for a document page's filter field. It applies the filters on search, done
 * or Enter. When text search is on and the field has text, it first swaps and grays the search
 * button icon and marks the search active.
 */
package app.documents;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.listeners.BaseApplication;

public final class SearchEditorActionListener3 implements TextView.OnEditorActionListener {

    public final DocumentPageFragment fragment;

    public SearchEditorActionListener3(DocumentPageFragment documentsAndNews) {
        this.fragment = documentsAndNews;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 and 6 are the IME search and done actions. Anything else counts only as an Enter
        // key-down (action 0, key code 66), and every other event returns false so the field
        // handles it as usual.
        if (!(actionId == 3 || actionId == 6)) {
            if (event == null || !(event.getAction() == 0 && event.getKeyCode() == 66)) {
                return false;
            }
        }
        if (this.fragment.searchingText) {
            if (this.fragment.filterInput != null && this.fragment.filterInput.getText().length() > 0) {
                ImageView imageView = this.fragment.searchButton;
                androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, imageView);
                this.fragment.searchButton.setColorFilter(new PorterDuffColorFilter(this.fragment.getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                this.fragment.activeSearch = true;
            }
        }
        this.fragment.applyFilters(false, null, null);
        return true;
    }
}
