/*
 * Shows a paged, searchable list of notifications and marks one read when it is opened. onCreate
 * wires the end of scrolling and the keyboard's search action to loadNotifications.
 * loadNotifications raises the loading flag and sends a page request built from the trimmed search
 * text and the current offset. onResponse hands a usable reply to NotificationsResponseHandler on
 * the main thread; otherwise it clears the flag and lets the base class deal with the reply.
 * onItemOpened updates the adapter's item, the server and the unread counter together.
 */
package com.zenmeren.wikiquiz.lists;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.network.ServiceResult;
import app.request.PageRequest;
import app.ui.tasks.BaseActivity;
import app.welretia.TranslatedStrings;
import notifications.NotificationItem;
import notifications.NotificationsParser;

/**
 * The user's notifications, 50 at a time (more load when the list reaches its end), filtered by
 * the text typed in the search box. Opening a notification marks it read. Responses are applied
 * by NotificationsResponseHandler.
 */
public class NotificationsListActivity extends BaseActivity implements NotificationsAdapter.OnItemOpenListener {

    public NotificationsAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Start of the next page to request; a new search sets it back to 0. The scroll listener asks
     * for more only while the adapter's item count equals it.
     */
    public int offset;
    public int unreadCount;
    public TextView unreadCountText;
    public TextView emptyText;
    public EditText searchInput;
    public ImageView searchIcon;
    public View listContainer;
    /**
     * Set by loadNotifications and cleared by hideProgress. While it is set, the scroll listener
     * sends no further request, so scrolling asks for one page at a time.
     */
    public boolean loading;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notifications_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHomeButton();
        recyclerView = findViewById(R.id.recycler_notifications);
        unreadCountText = findViewById(R.id.tv_notifications_unread);
        emptyText = findViewById(R.id.tv_notifications_empty);
        searchInput = findViewById(R.id.et_notifications_search);
        searchIcon = findViewById(R.id.iv_notifications_search);
        listContainer = findViewById(R.id.container_notifications_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A full page came last time (offset reached), and the last row is on screen.
                if (!loading && adapter != null && adapter.getItemCount() == offset
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Example: with offset 50 and 50 rows, the request goes out once row 49 is the
                    // last visible one. With 37 rows the counts differ, so no further page is
                    // asked for.
                    loadNotifications();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search starts again from the first page; loadNotifications reads the
                    // typed text itself.
                    offset = 0;
                    loadNotifications();
                    // Returning true consumes the search action; any other editor action falls
                    // through to the default handling.
                    return true;
                }
                return false;
            }
        });
        // The first page is requested as soon as the views are found, using whatever the search
        // box holds.
        loadNotifications();
    }

    /** Asks for the page of notifications that starts at offset. */
    public void loadNotifications() {
        // Raised before the request so that a scroll during the wait cannot send the same page
        // twice.
        loading = true;
        showLoading();
        // The query is trimmed, so leading or trailing spaces do not change the search.
        PageRequest request = new PageRequest(searchInput.getText().toString().trim(), 22);
        request.putParam("offset", String.valueOf(offset));
        // The reply comes back through this activity's onResponse.
        checkConnectionAndRun(request, new NotificationsParser(), this);
    }

    /**
     * Clears the loading flag together with the indicator, so paging can go on after a failed
     * reply.
     */
    public void hideProgress() {
        loading = false;
        hideLoading();
    }

    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        // Only a reply that exists and carries none of the service-down, version-error or logout
        // flags is applied to the list. The handler is posted because it touches views.
        if (response != null && !response.serviceUnavailable && !response.versionError && !response.logout) {
            mainHandler.post(new NotificationsResponseHandler(this, response, originalRequest));
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared on failure too; if it stayed set, the scroll listener
                    // would never ask for a page again.
                    hideProgress();
                }
            });
            super.onResponse(response, originalRequest);
        }
    }

    /** Marks the notification read in the list and on the server, and counts it off the unread ones. */
    @Override
    public void onItemOpened(long notificationId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            NotificationItem item = adapter.items.get(i);
            // Only an unread item with this id changes anything. Opening a notification that is
            // already read sends nothing and leaves the counter alone.
            if (item.id == notificationId && !item.read) {
                item.read = true;
                // The server request goes through the same parser, and its reply also lands in
                // onResponse.
                checkConnectionAndRun(new PageRequest(notificationId, 24), new NotificationsParser(), this);
                // Reached while the row is being bound: the row is drawn again once that is done.
                final int position = i;
                mainHandler.post(() -> adapter.notifyItemChanged(position));
                // Clamped at zero so the counter never shows a negative number.
                unreadCount = Math.max(0, unreadCount - 1);
                // The singular text is used for exactly one and the plural text otherwise.
                // Example: 3 unread before opening gives 2 with the plural text; 2 gives 1 with
                // the singular text.
                unreadCountText.setText(String.format(unreadCount == 1 ? TranslatedStrings.getTranslatedString(R.string.TR_1_NUEVA)
                        : TranslatedStrings.getTranslatedString(R.string.TR_X_NUEVAS), Integer.valueOf(unreadCount)));
            }
        }
    }
}
