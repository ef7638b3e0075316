/*
 * Orders categories by getOrder ascending, putting those with no order first. Two missing orders
 * compare equal.
 */
package app.model;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {

	public ScoreComparator() {}

	@Override
	public int compare(Object obj1, Object obj2) {
		Category category = (Category)obj1;
		Category category2 = (Category)obj2;
		if (category.getOrder() == null && category2.getOrder() == null) {
			return 0;
		}
		else if (category.getOrder() == null) {
			// Any negative value would do; MIN_VALUE places obj1 before obj2.
			return Integer.MIN_VALUE;
		}
		else if (category2.getOrder() == null) {
			return Integer.MAX_VALUE;
		}
		else {
			return Integer.compare(category.getOrder().intValue(), category2.getOrder().intValue());
		}
	}
}
