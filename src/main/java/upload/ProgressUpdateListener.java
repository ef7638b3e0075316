package upload;

import android.view.View;

import bottomsheet.BottomSheetController;

/**
 * Follows the upload on the sheet's progress section: cancel while it runs; the notes, the points
 * and accept once it reaches 100.
 */
public final class ProgressUpdateListener implements BottomSheetController.ProgressListener {

    public final BottomSheetController sheet;

    public ProgressUpdateListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onProgress(int percent) {
        if (sheet.mode != 3) {
            sheet.setMode(3);
        }
        boolean finished = percent >= 100;
        setVisible(sheet.note1Text, finished);
        setVisible(sheet.pointsText, finished);
        setVisible(sheet.note2Text, finished);
        setVisible(sheet.acceptButton, finished);
        setVisible(sheet.cancelButton, !finished);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
