package app.analytics;

import android.content.Context;

import app.logging.Logger2;

/**
 * Records a user action (kind, e.g. 5 for marking a path favourite) on an item in the log.
 */
public final class EventTracker {

    public static void track(int kind, Context context, String itemId) {
        Logger2.log("[EventTracker] " + kind + " " + itemId);
    }
}
