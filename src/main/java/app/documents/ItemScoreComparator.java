/*
 * Orders content items by score, highest first.
 */
package app.documents;

import app.model.ContentItem;

import java.util.Comparator;

public final class ItemScoreComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		// Subtracting lhs from rhs gives descending order: lhs 3 and rhs 5 give diff 2, so the
		// result is 1 and the item with 5 sorts first.
		double diff = ((ContentItem) rhs).getScore() - ((ContentItem) lhs).getScore();
		if (diff < 0) {
			return -1;
		}
		return diff == 0 ? 0 : 1;
	}
}
