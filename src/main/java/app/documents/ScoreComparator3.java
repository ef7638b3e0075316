/*
 * Orders content items by rating from highest to lowest: the difference second minus first is
 * positive when the first rates lower, which sorts it after.
 */
package app.documents;

import app.model.ContentItem;

import java.util.Comparator;

public final class ScoreComparator3 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ContentItem contentItem = (ContentItem) obj;
        float rating = ((ContentItem) obj2).getRating() - contentItem.getRating();
        boolean z = rating < 0.0f;
        if (rating == 0.0f) {
            return 0;
        }
        if (z) {
            return -1;
        }
        return 1;
    }
}
