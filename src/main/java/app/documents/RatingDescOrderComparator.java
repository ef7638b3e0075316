/*
 * Sorts items by rating in descending order, with equal ratings comparing as 0, e.g. 2.0 before
 * 1.0.
 */
package app.documents;

import app.model.ContentItem;

import java.util.Comparator;

public final class RatingDescOrderComparator implements Comparator<ContentItem> {
	@Override
    public int compare(ContentItem item, ContentItem other) {
		final float difference = other.getRating() - item.getRating();
		if (difference < 0)
			return -1;
		else if (difference == 0)
			return 0;
		else
			return 1;
	}
}
