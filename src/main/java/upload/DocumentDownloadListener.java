package upload;

import android.view.View;
import android.widget.Toast;

import app.welretia.ImagePicker;

import bottomsheet.BottomSheetController;

import com.bumptech.glide.Glide;
import com.iseazy.capcalm.R;

/**
 * The icon chosen for the document being uploaded ("chooseIcon"): it is shown in the sheet's
 * picture. A failed pick shows a toast and leaves the form as it is.
 */
public final class DocumentDownloadListener implements ImagePicker.ImagePickerListener {

    public final BottomSheetController sheet;

    public DocumentDownloadListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onImageFile(String path) {
        sheet.pendingPick = false;
        if (sheet.placePicture != null) {
            Glide.with(sheet.context).load(path).into(sheet.placePicture);
            sheet.placePicture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onImageError() {
        Toast.makeText(sheet.context, app.welretia.TranslatedStrings.getTranslatedString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
        sheet.pendingPick = false;
    }
}
