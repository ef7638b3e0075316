/*
 * Handles each SHOW_ANIMATION_PATH broadcast that DocumentActivity registers it for: a
 * PathUpdateTask is posted at once and, unless the activity's keepTheLoop is false, a
 * PathRefreshTask one second later.
 */
package app.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class AnimationReceiver extends BroadcastReceiver {
    public final DocumentActivity activity;

    public AnimationReceiver(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        new Handler().post(new PathUpdateTask(this, context));
        if (activity.keepTheLoop) {
            new Handler().postDelayed(new PathRefreshTask(this), 1000);
        }
    }
}
