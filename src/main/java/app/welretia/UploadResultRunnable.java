/*
 * Handles the uploader's service response, which WelreTiaUploader.onResponse posts to its handler.
 * A missing or failed result shows a translated generic error. Otherwise the action picks the
 * url's source: the upload result's url, or the regular-size url of the first photo for random
 * assets. In both cases the listener receives the url and the upload dialog is closed if it
 * exists.
 */
package app.welretia;

import com.iseazy.capcalm.R;

import app.dialogs.BaseDialog2;
import app.network.ServiceResult;
import app.photos.PhotosResponse;
import responses.UploadResult;

public final class UploadResultRunnable implements Runnable {

    public final WelreTiaUploader owner;
    public final ServiceResult result;
    public final String action;

    public UploadResultRunnable(WelreTiaUploader owner, ServiceResult result, String action) {
        this.owner = owner;
        this.result = result;
        this.action = action;
    }

    @Override
    public final void run() {
        if (result == null || !result.success) {
            AppStatusDialogs.showMessage(owner.context,
                    TranslatedStrings.get(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            return;
        }

        String url;
        String currentAction = action;
        // Any other action does nothing, leaving the dialog open.
        if ("UPLOAD_EXTERNAL_ASSET".equals(currentAction)) {
            UploadResult uploadResult = (UploadResult) result;
            url = uploadResult.url;
            owner.callback.onUploadComplete(url);
            BaseDialog2 dialog = owner.uploadDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if ("GET_RANDOM_EXTERNAL_ASSETS".equals(currentAction)) {
            PhotosResponse photosResult = (PhotosResponse) result;

            // Requires a non-empty data list; only element 0 is used, and an empty list would
            // throw here.
            url = photosResult.data.get(0).urlRegular;
            owner.callback.onUploadComplete(url);
            BaseDialog2 dialog = owner.uploadDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
