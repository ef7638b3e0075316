/*
 * Click listener that closes a BaseDialog2's inner dialog and then asks its Refreshable listener,
 * if one is set, to refresh. A failing dismiss is only logged, so the refresh still runs.
 */
package app.dialogs;

import android.view.View;

import app.util.Refreshable;

public final class DialogDismissListener implements View.OnClickListener {

    public final BaseDialog2 dialog;

    public DialogDismissListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Refreshable listener = dialog.listener;
        if (listener != null) {
            listener.refresh();
        }
    }
}
