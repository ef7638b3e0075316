/*
 * Handles the favourite click on a document panel. It mirrors the like branch of ClickDispatcher
 * but toggles the favourite, and it records pending action 2 when it defers to the offline dialog.
 */
package app.documents;

import android.content.Context;
import android.view.View;

import androidx.activity.h_2;
import app.detail.DocumentDetailView;
import network.NetworkUtils;
import app.state.AppState;

 // android.view.View$OnClickListener
public final class ConfirmClickListener implements View.OnClickListener {
    public final DocumentDetailView callback;
    public final DocumentPanel host;

    public ConfirmClickListener(DocumentPanel documentPanel, DocumentDetailView documentDetailView) {
        this.host = documentPanel;
        this.callback = documentDetailView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DocumentDetailView documentDetailView = this.callback;
        if (documentDetailView != null) {
            documentDetailView.scheduleHide();
        }
        DocumentPanel documentPanel = this.host;
        Context context = documentPanel.context;
        if (NetworkUtils.isConnected(context) || DocumentPanel.offlineDialogShown || !h_2.isProgressEnabled()) {
            documentPanel.toggleFavourite();
            return;
        }
        documentPanel.pendingAction = 2;
        AppState appState = documentPanel.appState;
        appState.folderPickerListener = (AppState.FolderPickerListener) context;
        // Setting the static flag before showing the dialog means a second click, on any panel,
        // toggles straight away instead of opening another dialog.
        DocumentPanel.offlineDialogShown = true;
        documentPanel.showOfflineDialog();
    }
}
