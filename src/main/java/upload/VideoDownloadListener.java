package upload;

import android.widget.Toast;

import app.welretia.FilePicker;
import app.welretia.TranslatedStrings;

import bottomsheet.BottomSheetController;

import com.iseazy.capcalm.R;

/**
 * The video chosen for an upload: the description form opens for it. A failed pick shows a toast
 * and the sheet goes back to its upload options.
 */
public final class VideoDownloadListener implements FilePicker.FilePickerListener {

    public final BottomSheetController sheet;

    public VideoDownloadListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onVideoFile(String path) {
        sheet.filePath = path;
        sheet.pendingPick = false;
        sheet.setMode(2);
        sheet.setState(2);
    }

    @Override
    public final void onVideoError() {
        Toast.makeText(sheet.context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
        sheet.pendingPick = false;
        sheet.setSheetState(1);
    }
}
