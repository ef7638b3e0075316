/*
 * Puts a LevelsDialog into its loading state: the overlay appears with a spinning wheel and the
 * list is hidden; HideProgressRunnable undoes each step.
 */
package app.dialogs;

import android.view.View;

public final class ShowProgressRunnable implements Runnable {
	public final LevelsDialog owner;


	public ShowProgressRunnable(LevelsDialog levelsDialog) {
		owner = levelsDialog;
	}

	@Override
	public void run() {
		owner.loadingContainer.setVisibility(View.VISIBLE);
		owner.progressWheel2.spin();
		owner.recyclerView.setVisibility(View.INVISIBLE);
	}

}
