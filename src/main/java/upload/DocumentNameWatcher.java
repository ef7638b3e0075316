package upload;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.StringUtils;

import bottomsheet.BottomSheetController;

/**
 * The send button works only while the document has a name and, for a web link, an address.
 */
public final class DocumentNameWatcher implements TextWatcher {

    public final BottomSheetController sheet;

    public DocumentNameWatcher(BottomSheetController sheet) {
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
        updateSendButton(sheet);
    }

    /** Enables the send button when the form can be sent, and dims it when not. */
    public static void updateSendButton(BottomSheetController sheet) {
        if (sheet.sendImage == null || sheet.nameInput == null) {
            return;
        }
        boolean hasName = !StringUtils.isBlank(sheet.nameInput.getText().toString());
        boolean hasTarget = sheet.filePath != null
                || (sheet.urlInput != null && !StringUtils.isBlank(sheet.urlInput.getText().toString()));
        boolean enabled = hasName && hasTarget;
        sheet.sendImage.setEnabled(enabled);
        sheet.sendImage.setAlpha(enabled ? 1f : 0.5f);
    }
}
