package app.core;

import app.dialogs.BaseDialog;

/**
 * Work posted to the main thread after a reply; kind selects the receiver and the work, and arg
 * is the reply.
 */
public final class AsyncTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public AsyncTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // A dialog's data has arrived: the loader goes and the dialog's owner refreshes.
                BaseDialog dialog = (BaseDialog) this.target;
                dialog.hideLoading();
                if (dialog.callback != null) {
                    dialog.callback.refresh();
                }
                return;
            }
            default:
                return;
        }
    }
}
