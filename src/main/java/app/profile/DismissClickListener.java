/*
 * Dismisses the given dialog when the view it is attached to is clicked, such as the cancel icon
 * of the email dialog.
 */
package app.profile;

import android.view.View;

import app.dialogs.BaseDialog2;

/**
 * Holds the BaseDialog2 type rather than a concrete dialog, so any dialog built on that base can
 * use it.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final BaseDialog2 dialog;

    public DismissClickListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
