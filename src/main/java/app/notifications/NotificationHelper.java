/*
 * Looks up the system NotificationManager through the given context and casts it to that type.
 */
package app.notifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Access to the system notification service.
 */
public final class NotificationHelper {
    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
