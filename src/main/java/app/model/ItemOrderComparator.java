package app.model;

import java.util.Comparator;

/**
 * Orders the items of a learning path section by their order, ascending.
 */
public final class ItemOrderComparator implements Comparator<ContentItem> {
    @Override
    public int compare(ContentItem first, ContentItem second) {
        return Integer.compare(first.order, second.order);
    }
}
