package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Alert dialogs, always shown on the main thread.
 */
public final class AlertUtils {

    /**
     * Runs the task now on the main thread, or posts it there from any other thread.
     */
    private static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void showAlert(Context context, String message, String buttonText) {
        showAlert(context, message, buttonText, null);
    }

    /**
     * A message with one button; the listener, which may be null, runs when it is tapped.
     */
    public static void showAlert(final Context context, final String message, final String buttonText,
            final DialogInterface.OnClickListener listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton(buttonText, listener)
                        .show();
            }
        });
    }

    /**
     * A titled question with a confirm and a cancel button; only confirm has a listener.
     */
    public static void showConfirmation(final Context context, final String title, final String message,
            final String confirmText, final String cancelText, final DialogInterface.OnClickListener confirmListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(confirmText, confirmListener)
                        .setNegativeButton(cancelText, null)
                        .show();
            }
        });
    }
}
