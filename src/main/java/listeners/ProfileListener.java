package listeners;

import app.model.ContentItem;
import events.UpdateEvent;

/**
 * What the profile screen is told about: its pages, the documents shown on them, and the network.
 */
public interface ProfileListener {
    int getToolbarMenuId();

    void onPageChanged(int position, int total);

    void onRefresh();

    void onItemRemoved(long id);

    void onCustomEvent(ContentItem item);

    void onEvent(ContentItem item);

    void onItemEvent(ContentItem item);

    void onEventFailed(UpdateEvent error);

    void onNetworkChanged(boolean connected, boolean changed);
}
