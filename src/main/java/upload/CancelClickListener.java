package upload;

import android.view.View;

import bottomsheet.BottomSheetController;

/**
 * Cancel: the picked file and the typed texts are dropped, and the sheet goes back to its upload
 * options, collapsed.
 */
public final class CancelClickListener implements View.OnClickListener {

    public final BottomSheetController sheet;

    public CancelClickListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.filePath = null;
        if (sheet.nameInput != null) sheet.nameInput.setText("");
        if (sheet.urlInput != null) sheet.urlInput.setText("");
        if (sheet.commentInput != null) sheet.commentInput.setText("");
        sheet.start();
    }
}
