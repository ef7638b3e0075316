package app.document.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.model.ContentItem;

/**
 * Tap on a safe banner whose code is open: the hidden code input takes the focus and the keyboard
 * shows, so the code typed fills the four boxes (see CodeInputWatcher) and is checked.
 */
public final class CheckAnswerClickListener implements View.OnClickListener {
    public final BannerViewHolder holder;
    public final ContentItem item;

    public CheckAnswerClickListener(BannerViewHolder holder, ContentItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        View input = this.holder.codeInput;
        input.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
