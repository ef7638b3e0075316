/*
 * Ends the loading state of a LevelsDialog: the overlay becomes invisible, its wheel stops and the
 * list appears; because it touches views, it must run on the UI thread.
 */
package app.dialogs;

import android.view.View;

public final class HideProgressRunnable implements Runnable {
	public final LevelsDialog owner;


	public HideProgressRunnable(LevelsDialog levelsDialog) {
		owner = levelsDialog;
	}

	@Override
	public void run() {
		owner.loadingContainer.setVisibility(View.INVISIBLE);
		owner.progressWheel2.stopSpinning();
		owner.recyclerView.setVisibility(View.VISIBLE);
	}

}
