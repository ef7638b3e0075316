/*
 * Runnable that applies a finished notifications request to NotificationsListActivity. It always
 * hides progress first. A successful NOTIFICATIONS_LIST result creates the adapter on first use,
 * replaces or appends rows depending on activity.offset, advances the offset, updates the unread
 * label and switches between the list and an empty-state message. A null or failed result shows a
 * dialog with the response message, or a translated generic error when that message is blank. A
 * successful result with any other tag changes nothing beyond hiding progress.
 */
package com.zenmeren.wikiquiz.lists;

import android.view.View;

import app.network.ServiceResult;

import com.iseazy.capcalm.R;

import notifications.NotificationItem;

import java.util.List;

import network.NetworkUtils;

import responses.NotificationsResponse;

import app.text.StringUtils;

import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;

public final class NotificationsResponseHandler implements Runnable {
    public final NotificationsListActivity activity;
    public final ServiceResult response;
    public final String requestTag;

    public NotificationsResponseHandler(NotificationsListActivity activity, ServiceResult response, String requestTag) {
        this.activity = activity;
        this.response = response;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        NotificationsListActivity activity = this.activity;
        activity.hideProgress();
        ServiceResult response = this.response;
        if (response != null && response.success) {
            if ("NOTIFICATIONS_LIST".equals(requestTag)) {
                // The cast relies on the NOTIFICATIONS_LIST tag meaning the result is a
                // NotificationsResponse.
                NotificationsResponse notificationsResponse = (NotificationsResponse) response;
                // The adapter is created lazily on the first successful response and attached to
                // the activity's RecyclerView.
                if (activity.adapter == null) {
                    NotificationsAdapter adapter = activity.adapter = new NotificationsAdapter(activity);
                    activity.recyclerView.setAdapter(adapter);
                }
                // An offset of 0 means a first page or a fresh search, so existing rows are
                // replaced; otherwise the page is appended. Example: the first load clears, adds
                // and sets offset to 50, and the next load appends and sets it to 100. The offset
                // counts items requested, not rows kept after filtering.
                if (activity.offset == 0) {
                    NotificationsAdapter adapter = activity.adapter;
                    List<NotificationItem> notifications = notificationsResponse.notifications;
                    adapter.items.clear();
                    adapter.addNotifications(notifications);
                } else {
                    activity.adapter.addNotifications(notificationsResponse.notifications);
                }
                activity.adapter.notifyDataSetChanged();
                // Next page starts after the 50 items just loaded
                activity.offset += 50;
                int unreadCount = activity.unreadCount = notificationsResponse.unreadCount;
                // Exactly one unread uses the singular string. Any other count, including 0, uses
                // the plural format filled with the count.
                activity.unreadCountText.setText(String.format(unreadCount == 1 ? TranslatedStrings.getTranslatedString(R.string.TR_1_NUEVA)
                        : TranslatedStrings.getTranslatedString(R.string.TR_X_NUEVAS), Integer.valueOf(activity.unreadCount)));
                // With non-blank search text, the search icon becomes a cross. Tapping it clears
                // the text, resets offset to 0, reloads and restores the search icon. A new
                // listener is installed on every such response.
                if (activity.searchInput.getText().toString().trim().length() != 0) {
                    activity.searchIcon.setImageResource(R.drawable.ic_cross);
                    activity.searchIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            activity.searchInput.setText("");
                            activity.offset = 0;
                            activity.loadNotifications();
                            activity.searchIcon.setImageResource(R.drawable.ico_search);
                        }
                    });
                }
                // With no rows, the empty text depends on connectivity: a no-notifications message
                // when connected, an offline-features notice otherwise.
                if (activity.adapter.getItemCount() == 0) {
                    activity.listContainer.setVisibility(View.GONE);
                    int messageRes = NetworkUtils.isConnected(activity) ? R.string.TR_NO_HAY_NOTIFICACIONES
                            : R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE;
                    activity.emptyText.setText(TranslatedStrings.getTranslatedString(messageRes));
                    activity.emptyText.setVisibility(View.VISIBLE);
                } else {
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.emptyText.setVisibility(View.GONE);
                }
            }
        } else {
            AppStatusDialogs.showMessage(activity, response != null && !StringUtils.isBlank(response.message) ? response.message
                    : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }
}
