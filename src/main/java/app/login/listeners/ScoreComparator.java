/*
 * Orders ColumnDef objects by their mode value, ascending.
 */
package app.login.listeners;

import app.model.ColumnDef;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        ColumnDef first = (ColumnDef)obj1;
        ColumnDef second = (ColumnDef)obj2;

        float difference = second.mode - first.mode;

        // For modes 3 and 5, the difference is 2, so the result is -1 and 3 sorts first.
        return difference < 0 ? 1 : (difference == 0 ? 0 : -1);
    }
}
