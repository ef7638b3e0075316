/*
 * Closes the attention dialog, then starts the download service through its presenter.
 */
package app.docs.dialog;

import android.view.View;

import app.docs.DocumentDownloadManager;

public final class AttentionAcceptListener implements View.OnClickListener {

	public final DownloadAttentionDialog dialog;

	public AttentionAcceptListener(final DownloadAttentionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
		((DocumentDownloadManager) this.dialog.presenter).startDownloadService();
	}
}
