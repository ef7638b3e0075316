package app.documents;

import android.content.Context;
import android.view.View;

import androidx.activity.h_2;

import app.detail.DocumentDetailView;
import app.state.AppState;
import network.NetworkUtils;

public final class PanelOpenClickListener implements View.OnClickListener {
	public final DocumentPanel owner;

	public PanelOpenClickListener(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Any running detail view is stopped before either opening or prompting.
		DocumentDetailView detailView = owner.detailView;
		if (detailView != null) {
			detailView.stop();
		}
		// The prompt is shown at most once; the context receives the manager's callback.
		if (!NetworkUtils.isConnected(owner.context) && !DocumentPanel.offlineDialogShown && h_2.isProgressEnabled()) {
			owner.pendingAction = 2;
			AppState manager = owner.appState;
			Context context = owner.context;
			// The context must implement AppState.FolderPickerListener or this cast throws.
			manager.folderPickerListener = (AppState.FolderPickerListener) context;
			// The flag is static, so once set it suppresses the prompt for every panel.
			DocumentPanel.offlineDialogShown = true;
			owner.showOfflineDialog();
		} else {
			owner.toggleFavourite();
		}
	}
}
