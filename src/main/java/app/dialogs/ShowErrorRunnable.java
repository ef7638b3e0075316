package app.dialogs;

import android.view.View;

/**
 * Swaps a LevelsDialog's loading overlay and list for its error view, which shows the message
 * given at construction; it touches views, so it must run on the UI thread.
 */
public final class ShowErrorRunnable implements Runnable {
	public final LevelsDialog owner;
	public final String message;


	public ShowErrorRunnable(LevelsDialog levelsDialog, String errorMessage) {
		owner = levelsDialog;
		message = errorMessage;
	}

	@Override
	public void run() {
		owner.loadingContainer.setVisibility(View.INVISIBLE);
		owner.recyclerView.setVisibility(View.INVISIBLE);
		owner.errorView.setVisibility(View.VISIBLE);
		owner.errorView.setText(message);
	}

}
