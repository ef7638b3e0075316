package app.model;

import java.util.Comparator;

/**
 * Orders the sections of a learning path by their order value, ascending; a missing order counts
 * as 0.
 */
public final class SectionOrder implements Comparator<Section3> {
    @Override
    public int compare(Section3 first, Section3 second) {
        Integer a = (Integer) first.values.get(first.columns.order);
        Integer b = (Integer) second.values.get(second.columns.order);
        return Integer.compare(a == null ? 0 : a, b == null ? 0 : b);
    }
}
