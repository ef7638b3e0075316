/*
 * Subclasses QuestionTableBase; each construction overwrites the static instance with itself.
 */
package app.model;

public final class QuestionTable extends QuestionTableBase {
	public static QuestionTable instance;

	public QuestionTable() {
		instance = this;
	}
}
