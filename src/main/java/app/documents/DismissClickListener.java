/*
 * Click handler that dismisses the network connection dialog it was built with, whichever view was
 * clicked.
 */
package app.documents;

import android.view.View;

import app.dialogs.NetworkConnectionDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public DismissClickListener(NetworkConnectionDialog networkDialog) {
        this.dialog = networkDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
