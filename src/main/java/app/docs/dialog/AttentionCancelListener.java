/*
 * Closes the attention dialog and, if the download manager has a listener, tells that listener's
 * owning panel the download was cancelled and refreshes the panel's download icon.
 */
package app.docs.dialog;

import android.view.View;

import app.docs.DocumentDownloadManager;
import app.docs.DocumentDownloadManager.DownloadListener;
import app.documents.ConnectionCallback;
import app.documents.DocumentPanel;

public final class AttentionCancelListener implements View.OnClickListener {

	public final DownloadAttentionDialog dialog;

	public AttentionCancelListener(final DownloadAttentionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
		final DownloadListener downloadListener =
			((DocumentDownloadManager) this.dialog.presenter).listener;
		if (downloadListener != null) {
			// Any non-null listener must be a ConnectionCallback, or this cast throws.
			final DocumentPanel panel = ((ConnectionCallback) downloadListener).owner;
			panel.onDownloadCancelled();
			panel.updateDownloadIcon();
		}
	}
}
