package chat;

/**
 * Host of the content screens: lets a hosted chat or document screen ask its activity to refresh
 * or to change page.
 */
public interface ChatAdapter {

    void refreshIfNeeded();

    void onPageChanged(int position);
}
