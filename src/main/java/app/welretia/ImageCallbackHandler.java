/*
 * Passes image picker outcomes to the uploader that owns it.
 */
package app.welretia;

import android.content.Context;
import android.widget.Toast;

import com.iseazy.capcalm.R;

/**
 * Picker listener for WelreTiaUploader.
 */
public final class ImageCallbackHandler implements ImagePicker.ImagePickerListener {

    public final WelreTiaUploader owner;

    public ImageCallbackHandler(WelreTiaUploader owner) {
        this.owner = owner;
    }

    /**
     * The string given here is forwarded to the listener's onErrorMessage. The work is posted to
     * the uploader's handler, so the listener and the dismissals run on that handler's thread, and
     * each dialog is dismissed only if it exists.
     */
    @Override
    public final void onImageFile(final String message) {
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                owner.callback.onErrorMessage(message);
                if (owner.uploadDialog != null) {
                    owner.uploadDialog.dismiss();
                }
                if (owner.confirmDialog != null) {
                    owner.confirmDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a short toast with the string resource from the uploader's context. It runs directly
     * on the calling thread and leaves both dialogs open.
     */
    @Override
    public final void onImageError() {
        Context context = owner.context;
        Toast.makeText(context,
                context.getResources()
                        .getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN),
                Toast.LENGTH_SHORT).show();
    }
}
