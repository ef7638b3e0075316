/*
 * Runnable that shows a non-cancelable confirm dialog with the given message, a positive button
 * that runs the given listener, and a negative button that only dismisses. It shows nothing when
 * the context is null, not an Activity, or finishing, or when the message is empty.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.login.listeners.LogoutClickListener;
import app.text.StringUtils;

public final class ShowConfirmDialogTask implements Runnable {

    public final Context context;
    public final String message;
    public final String title;
    public final String positiveText;
    public final DialogInterface.OnClickListener listener;
    public final String negativeText;

    /**
     * The listener is taken as a LogoutClickListener and stored as a plain dialog listener, so
     * that class must implement DialogInterface.OnClickListener; no title parameter exists.
     */
    public ShowConfirmDialogTask(Context context, String message, String positiveText, LogoutClickListener listener, String negativeText) {
        this.context = context;
        this.message = message;
        this.title = "";
        this.positiveText = positiveText;
        this.listener = listener;
        this.negativeText = negativeText;
    }

    @Override
    public final void run() {
        Context dialogContext = this.context;
        if (dialogContext != null) {
            if (dialogContext instanceof Activity) {
                if (!((Activity) dialogContext).isFinishing()) {
                    String shownMessage = this.message;
                    if (!StringUtils.isEmpty(shownMessage)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_info).setTitle(this.title).setMessage(shownMessage);
                        builder = builder.setPositiveButton(this.positiveText, this.listener);
                        DismissDialogListener dismissListener = new DismissDialogListener();
                        builder = builder.setNegativeButton(this.negativeText, dismissListener);
                        // Not cancelable, so the user must choose one of the two buttons.
                        builder.setCancelable(false).show();
                    }
                }
            }
        }
    }
}
