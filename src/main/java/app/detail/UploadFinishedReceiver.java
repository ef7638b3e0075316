/*
 * Hands each FINISHED_UPLOAD broadcast to an UploadFinishedTask posted on the activity's handler,
 * so the document update runs after onReceive returns.
 */
package app.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class UploadFinishedReceiver extends BroadcastReceiver {
    public final DocumentActivity activity;

    public UploadFinishedReceiver(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context appContext, Intent intent) {
        activity.handler.post(new UploadFinishedTask(this, intent));
    }
}
