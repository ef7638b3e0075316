/*
 * Subclasses ContentTableBase; each new instance replaces the static instance field.
 */
package app.model;

public final class ContentTable extends ContentTableBase {
	public static ContentTable instance;

	public ContentTable() {
		instance = this;
	}
}
