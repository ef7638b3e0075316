/*
 * Sorts items by rating, highest first: for ratings 4.5 and 3.0 the difference is -1.5, so -1 puts
 * the 4.5 item first.
 */
package app.documents;

import app.model.ContentItem;

import java.util.Comparator;

public final class RatingDescComparator implements Comparator<ContentItem> {
	@Override
    public int compare(ContentItem item, ContentItem other) {
        float difference = other.getRating() - item.getRating();
        if (difference < 0) return -1;
        else if (difference == 0) return 0;
        else return 1;
    }
}
