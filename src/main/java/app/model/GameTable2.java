/*
 * Subclasses GameQuestionCategoryBase and publishes the latest constructed object through the
 * static instance.
 */
package app.model;

public final class GameTable2 extends GameQuestionCategoryBase {
	public static GameTable2 instance;

	public GameTable2() {
		instance = this;
	}
}
