/*
 * Click listener that dismisses the network-connection dialog it was built with;
 * DocumentTestHolder sets it as that dialog's cancel action.
 */
package app.documents;

import android.view.View;

import app.dialogs.NetworkConnectionDialog;

public final class TestDialogDismissListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public TestDialogDismissListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
