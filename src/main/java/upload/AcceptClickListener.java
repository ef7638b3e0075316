package upload;

import android.view.View;

import bottomsheet.BottomSheetController;

/**
 * Accept after an upload: the sheet goes back to its upload options, collapsed.
 */
public final class AcceptClickListener implements View.OnClickListener {

    public final BottomSheetController sheet;

    public AcceptClickListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.filePath = null;
        sheet.start();
    }
}
