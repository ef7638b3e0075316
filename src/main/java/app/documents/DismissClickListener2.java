/*
 * Closes the one network connection dialog it was built with when the attached view is clicked,
 * and keeps no other state.
 */
package app.documents;

import android.view.View;

import app.dialogs.NetworkConnectionDialog;

public final class DismissClickListener2 implements View.OnClickListener {
    public final NetworkConnectionDialog dialog;

    public DismissClickListener2(NetworkConnectionDialog networkConnectionDialog) {
        this.dialog = networkConnectionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
