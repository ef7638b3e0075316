/*
 * Each new CurrentSession replaces the static instance, so the latest one wins.
 */
package app.model;

public final class CurrentSession extends SessionBase {

	public static CurrentSession instance;

	public CurrentSession() {
		CurrentSession.instance = this;
	}
}
