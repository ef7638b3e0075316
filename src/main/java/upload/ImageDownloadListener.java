package upload;

import android.widget.Toast;

import app.welretia.ImagePicker;
import app.welretia.TranslatedStrings;

import bottomsheet.BottomSheetController;

import com.bumptech.glide.Glide;
import com.iseazy.capcalm.R;

/**
 * The photo taken or chosen for an upload: it is shown on the sheet and the description form
 * opens. A failed pick shows a toast and the sheet goes back to its upload options.
 */
public final class ImageDownloadListener implements ImagePicker.ImagePickerListener {

    public final BottomSheetController sheet;

    public ImageDownloadListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onImageFile(String path) {
        sheet.filePath = path;
        sheet.pendingPick = false;
        if (sheet.placePicture != null) {
            Glide.with(sheet.context).load(path).into(sheet.placePicture);
        }
        sheet.setMode(2);
        sheet.setState(2);
    }

    @Override
    public final void onImageError() {
        Toast.makeText(sheet.context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
        sheet.pendingPick = false;
        sheet.setSheetState(1);
    }
}
