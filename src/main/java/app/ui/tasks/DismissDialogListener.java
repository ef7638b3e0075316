/*
 * Dialog button listener that only dismisses the clicked dialog; the confirm dialog's negative
 * button uses it.
 */
package app.ui.tasks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
