/*
 * Each new CurrentUser replaces the static instance, so the latest one wins.
 */
package app.model;

public final class CurrentUser extends RankingFragment {

	public static CurrentUser instance;

	public CurrentUser() {
		CurrentUser.instance = this;
	}
}
