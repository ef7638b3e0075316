package notifications;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.ResponseParser;
import responses.NotificationsResponse;

/**
 * Reads a page of the notifications list (NOTIFICATIONS_LIST): the notifications whose type the
 * list can show, each read with Gson, and the number of unread ones.
 */
public final class NotificationsParser extends ResponseParser<NotificationsResponse> {

    @Override
    public final NotificationsResponse convert(String raw) {
        NotificationsResponse response = new NotificationsResponse();
        parseResponse(response, raw);
        if (result != null) {
            response.unreadCount = result.optInt("unread_count");
            JSONArray arr = result.optJSONArray("notifications");
            if (arr != null) {
                Gson gson = new Gson();
                try {
                    for (int i = 0; i < arr.length(); i++) {
                        NotificationItem item = gson.fromJson(arr.getJSONObject(i).toString(), NotificationItem.class);
                        if (item.isSupported()) {
                            response.notifications.add(item);
                        }
                    }
                } catch (JSONException e) {
                    response.success = false;
                }
            }
        }
        return response;
    }
}
