package chat;

import java.util.ArrayList;

/**
 * Host of the content screens: lets a hosted chat or document screen ask its activity to refresh
 * or to change page.
 */
public interface ChatAdapter {

    void refreshIfNeeded();

    void onPageChanged(int position);

    /** The ids of the chat rooms that have unread messages. */
    void setUnreadIds(ArrayList<Long> ids);
}
