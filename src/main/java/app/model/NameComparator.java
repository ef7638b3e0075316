/*
 * Orders screen entries by title, casting both arguments to ScreenFactory. String.compareTo makes
 * the order case-sensitive.
 */
package app.model;

import java.util.Comparator;

public final class NameComparator implements Comparator {

	public NameComparator() {}

	@Override
	public int compare(Object obj1, Object obj2) {
		ScreenEntryBase screenBase = (ScreenFactory)obj1;
		ScreenEntryBase screenBase2 = (ScreenFactory)obj2;
		return screenBase.getTitle().compareTo(screenBase2.getTitle());
	}
}
