package app.listing;

/**
 * Receives the marked and selected state a header row stores for one item.
 */
public interface ListingCallback {
    void persistItemState(Long itemId, boolean marked, boolean selected);
}
