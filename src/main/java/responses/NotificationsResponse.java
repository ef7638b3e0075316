package responses;

import java.util.ArrayList;
import notifications.NotificationItem;
import app.network.ServiceResult;

/**
 * The user's notifications.
 */
public final class NotificationsResponse extends ServiceResult {
    public ArrayList<NotificationItem> notifications = new ArrayList<>();
    public int unreadCount;
}
