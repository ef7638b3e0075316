/*
 * When the dialog it is attached to is cancelled, tells the uploader's listener that the user
 * cancelled.
 */
package app.welretia;

import android.content.DialogInterface;

public final class UploadDialogCancelListener implements DialogInterface.OnCancelListener {

    public final WelreTiaUploader owner;

    public UploadDialogCancelListener(WelreTiaUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.callback.onCancel();
    }
}
