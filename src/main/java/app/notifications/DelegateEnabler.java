package app.notifications;

import android.app.NotificationManager;

/**
 * Lets the Play services package post notifications on the app's behalf.
 */
public final class DelegateEnabler {
    public static void enable(NotificationManager manager) {
        manager.setNotificationDelegate("com.google.android.gms");
    }
}
