/*
 * Each new CurrentMenu replaces the static instance, so the latest one wins.
 */
package app.model;

public final class CurrentMenu extends RecordHandler {

	public static CurrentMenu instance;

	public CurrentMenu() {
		CurrentMenu.instance = this;
	}
}
