package app.documents;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revalidates the ShareLinkPanel name after every edit. The other two callbacks do nothing.
 */
public final class SearchTextWatcher2 implements TextWatcher {
    public final ShareLinkPanel fragment;

    public SearchTextWatcher2(ShareLinkPanel org) {
        this.fragment = org;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.validateName();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
