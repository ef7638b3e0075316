package app.navigation;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Acts on the notification a screen was opened from.
 */
public final class MenuNavigator {

    public static final MenuNavigator instance = new MenuNavigator();

    /**
     * Removes the notification with this id from the status bar.
     */
    public final void dismissNotification(Context context, long notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel((int) notificationId);
    }

    public final void navigateTo(Context context, long notificationId) {
        this.dismissNotification(context, notificationId);
    }

    public final void navigate(Context context, Long notificationId) {
        this.navigateTo(context, notificationId.longValue());
    }

    public final void open(Context context, long notificationId) {
        this.navigateTo(context, notificationId);
    }
}
