/*
 * Runnable that shows a non-cancelable two-button dialog on the given context: the positive button
 * runs the caller's listener and the negative button finishes the host activity. Nothing appears
 * when the context is null, not an Activity, or finishing, or when the message is empty.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.text.StringUtils;

public final class ShowOptionsDialogTask implements Runnable {

    /**
     * Activity that the negative button finishes; it can differ from context, which only hosts the
     * dialog.
     */
    public final BaseActivity host;
    public final String message;
    public final String title;
    public final Context context;
    public final String positiveText;
    public final DialogInterface.OnClickListener listener;
    public final String negativeText;

    public ShowOptionsDialogTask(BaseActivity host, Context context, String message, String title, String positiveText, DialogInterface.OnClickListener listener, String negativeText) {
        this.host = host;
        this.context = context;
        this.message = message;
        this.title = title;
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
                        // Declining closes the whole host activity, not just the dialog, so the
                        // user cannot stay on this screen by pressing the negative button.
                        DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                ShowOptionsDialogTask.this.host.finish();
                            }
                        };
                        builder = builder.setNegativeButton(this.negativeText, finishListener);
                        // Back presses and outside taps are ignored, so one of the two buttons
                        // must be chosen.
                        builder.setCancelable(false).show();
                    }
                }
            }
        }
    }
}
