/*
 * Comparator that casts both arguments to ContentItem and compares their ratings.
 */
package app.documents;

import app.model.ContentItem;

import java.util.Comparator;

// Orders documents by rating, highest first.
public final class DocScoreComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o1) {
        float diff = ((ContentItem) o1).getRating() - ((ContentItem) o).getRating();
        // Example: ratings 4 and 2 give diff -2 and return -1.
        return diff < (float) 0 ? -1 : (diff == (float) 0 ? 0 : 1);
    }
}
