/*
 * Click listener that dismisses the NetworkConnectionDialog it was built with; BaseFragment uses
 * it for the offline warning's cancel button.
 */
package app.ui.tasks;

import android.view.View;

import app.dialogs.NetworkConnectionDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public DismissClickListener(NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
