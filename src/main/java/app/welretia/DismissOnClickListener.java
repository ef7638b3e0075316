/*
 * Click listener that closes the network-connection dialog it was built with; WelreTiaUploader
 * sets it as that dialog's cancel click listener.
 */
package app.welretia;

import android.view.View;

import app.dialogs.NetworkConnectionDialog;

public final class DismissOnClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public DismissOnClickListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
