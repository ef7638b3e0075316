/*
 * Runnable posted to a RandomImagesDialog's handler once an image request finishes. On failure it
 * tears the dialog down; otherwise it fills the dialog's list and reveals it. The failure path
 * hides loading, reports completion, shows an error, asks for dismissal and closes the inner
 * dialog. The success path acts only on GET_RANDOM_EXTERNAL_ASSETS responses and ignores any other
 * request type.
 */
package app.dialogs;

import android.app.Activity;
import android.os.CountDownTimer;

import com.iseazy.capcalm.R;

import app.welretia.AppStatusDialogs;
import app.welretia.WelreTiaUploader;
import app.welretia.TranslatedStrings;
import app.network.ServiceResult;
import app.photos.PhotosResponse;

import java.util.ArrayList;

public final class LoadRandomImagesTask implements Runnable {

    public final RandomImagesDialog dialog;
    public final ServiceResult response;
    public final String requestType;

    public LoadRandomImagesTask(RandomImagesDialog dialog, ServiceResult response, String requestType) {
        this.dialog = dialog;
        this.response = response;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        // Se ha producido un error o la respuesta no ha sido exitosa, mostramos el error.
        if (response == null || !response.success) {
            dialog.hideLoading();
            WelreTiaUploader uploader = (WelreTiaUploader) dialog.callback;
            uploader.completionListener.onComplete();
            AppStatusDialogs.showError(dialog.getContext(), TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            WelreTiaUploader.ResultListener dismissListener = uploader.dismissCallback;
            if (dismissListener != null) {
                dismissListener.onDismissRequested();
            }
            dialog.dialog.dismiss();
            return;
        }

        if ("GET_RANDOM_EXTERNAL_ASSETS".equals(requestType)) {
            // A successful response of this type is assumed to be a PhotosResponse; any other
            // response class throws ClassCastException.
            final PhotosResponse photoResponse = ((PhotosResponse) response);
            ArrayList items = dialog.adapter.items;
            // Items are replaced rather than appended, so a refresh shows only the new batch.
            items.clear();
            items.addAll(photoResponse.data);
            dialog.adapter.notifyDataSetChanged();
            // A single 500 ms countdown whose ticks do nothing. When it ends, the inner dialog is
            // shown, loading is hidden and completion is reported, unless the context is an
            // Activity that is finishing.
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!(dialog.getContext() instanceof Activity) || !((Activity) dialog.getContext()).isFinishing()) {
                        dialog.dialog.show();
                        dialog.hideLoading();
                        ((WelreTiaUploader) dialog.callback).completionListener.onComplete();
                    }
                }
            }.start();
        }
    }
}
