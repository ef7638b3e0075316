/*
 * Keeps the send button in step with the address field: after each edit it reruns the check the
 * name field's watcher uses, so the name and the address gate the button alike.
 */
package upload;

import android.text.Editable;
import android.text.TextWatcher;

import bottomsheet.BottomSheetController;

/**
 * A web link's address changed: the send button follows it (see DocumentNameWatcher).
 */
public final class UrlTextWatcher implements TextWatcher {

    public final BottomSheetController sheet;

    public UrlTextWatcher(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        DocumentNameWatcher.updateSendButton(sheet);
    }
}
