package feed;

/**
 * Callbacks of the document list (AdvancedDocumentListRecyclerView) to the page that shows it.
 */
public interface ListCallbacks {

    /**
     * The list has laid out its first items.
     */
    void onListReady();

    /**
     * The list stopped scrolling.
     */
    void onListIdle();

    /**
     * The list came to rest on an item: its adapter position and the index of its view among the
     * list's children (-1 when no child view is given).
     */
    void onItemSnapped(int position, int childIndex);
}
