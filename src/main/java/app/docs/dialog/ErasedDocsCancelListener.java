/*
 * Cancel handler for the erase progress dialog: it closes the dialog, reports completion to the
 * dialog's callback, then has the erase manager stop.
 */
package app.docs.dialog;

import android.view.View;

import app.docs.DocumentEraseManager;

public final class ErasedDocsCancelListener implements View.OnClickListener {

	public final ErasedDocsProgressDialog dialog;

	public ErasedDocsCancelListener(final ErasedDocsProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		// onEraseComplete runs synchronously, before the posted stopErasing.
		dialog.callback.onEraseComplete();
		final DocumentEraseManager manager = (DocumentEraseManager) dialog.presenter;
		// Stopping is posted to the manager's handler instead of running here
		manager.handler.post(manager::stopErasing);
	}

}
