package app.documents;

import android.content.Context;
import android.view.View;

import androidx.activity.h_2;

import app.detail.DocumentDetailView;
import manager.AppManager;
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
		if (!NetworkUtils.isConnected(owner.context) && !DocumentPanel.offlinePromptShown && h_2.l()) {
			owner.pendingAction = 2;
			AppManager manager = owner.manager;
			Context context = owner.context;
			// The context must implement AppManager.Callback or this cast throws.
			manager.callback = (AppManager.Callback) context;
			// The flag is static, so once set it suppresses the prompt for every panel.
			DocumentPanel.offlinePromptShown = true;
			owner.showOfflinePrompt();
		} else {
			owner.openDocument();
		}
	}
}
