package feed;

/**
 * Callback of the document list (AdvancedDocumentListRecyclerView) to the page that shows it.
 */
public interface ListCallbacks {

    /**
     * The list came to rest on an item: its adapter position and the index of its view among the
     * list's children.
     */
    void onItemSnapped(int position, int childIndex);
}
