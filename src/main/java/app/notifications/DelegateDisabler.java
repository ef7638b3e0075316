/*
 * Clears the notification manager's delegate, undoing the grant DelegateEnabler makes to another
 * package.
 */
package app.notifications;

import android.app.NotificationManager;

/**
 * Removes the notification delegate.
 */
public final class DelegateDisabler {
    public static void disable(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }
}
