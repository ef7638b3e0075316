/*
 * Routes a click to one of two behaviours chosen by the action number given at construction,
 * casting the target and payload to match. Action 0 treats the target as a document panel and the
 * payload as an optional detail view: it hides that view, then either toggles the like or defers
 * it behind the offline dialog. Any other action treats the target as a task detail activity and
 * the payload as a content item. It then shows a blocked dialog, opens the document directly, or
 * registers access and opens it as an activity.
 */
package app.documents;

import android.content.Context;
import android.view.View;

import androidx.activity.h_2;
import app.detail.DocumentDetailView;
import app.dialogs.BlockedDialog;
import app.welretia.Navigator;
import app.model.ContentItem;
import network.NetworkUtils;
import app.state.AppState;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;

import java.util.Date;

 // android.view.View$OnClickListener
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the panel like toggle, any other value for opening a
     * task item. The target and payload must have the types that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int action;
    public final View.OnClickListener target;
    public final Object payload;

    public ClickDispatcher(View.OnClickListener onClickListener, Object obj, int i) {
        this.action = i;
        this.target = onClickListener;
        this.payload = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean blocked;
        boolean z;
        switch (this.action) {
            case 0:
                DocumentPanel documentPanel = (DocumentPanel) this.target;
                DocumentDetailView documentDetailView = (DocumentDetailView) this.payload;
                if (documentDetailView != null) {
                    documentDetailView.scheduleHide();
                }
                Context context = documentPanel.context;
                // The like toggles at once when online, when a login prompt is already pending, or
                // when h_2.isProgressEnabled() is false. Otherwise pending action 12 is recorded and the offline
                // dialog is shown.
                if (NetworkUtils.isConnected(context) || DocumentPanel.offlineDialogShown || !h_2.isProgressEnabled()) {
                    documentPanel.toggleLike();
                    return;
                }
                // 12 here and 2 in ConfirmClickListener tell the deferred like and favourite
                // actions apart. The context is cast to AppState.FolderPickerListener, so a host
                // that does not implement it throws before the dialog opens.
                documentPanel.pendingAction = 12;
                AppState appState = documentPanel.appState;
                appState.folderPickerListener = (AppState.FolderPickerListener) context;
                // offlineDialogShown is static, so once it is set, every panel skips the offline dialog
                // on later clicks.
                DocumentPanel.offlineDialogShown = true;
                documentPanel.showOfflineDialog();
                return;
            default:
                TaskDetailActivity taskDetailActivity = (TaskDetailActivity) this.target;
                ContentItem contentItem = (ContentItem) this.payload;
                int i2 = TaskDetailActivity.DEFAULT_INDEX;
                // Any failure while reading the blocked flag, such as a null item, is treated as
                // not blocked, so the click goes on to open the item.
                try {
                    blocked = contentItem.blocked;
                } catch (Exception e) {
                    blocked = false;
                }
                if (blocked) {
                    // Status and expiry are read before getAttempts(), so the dialog shows the
                    // values from before it.
                    Integer status = contentItem.getParentItem().getMaxAttempts();
                    Date expiryDate = contentItem.getParentItem().getEndDate();
                    contentItem.getParentItem().getAttempts();
                    // The dialog's last flag is true only when the parent is timed and isExpired()
                    // is false; a timed parent whose isExpired() is true passes false.
                    if (contentItem.getParentItem().isTimed() && !contentItem.getParentItem().isExpired()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    new BlockedDialog(taskDetailActivity, status, expiryDate, Boolean.valueOf(z)).show();
                    return;
                }
                // An item that is none of test, empty game or empty poll opens as a document with
                // -1 for every index and all flags false. Otherwise access is registered and
                // marked started before the activity opens.
                if (!contentItem.isTestAvailable() && !contentItem.isEmptyGame() && !contentItem.isEmptyPoll()) {
                    DocumentNavigator.openDocumentChecked(false, taskDetailActivity, contentItem, -1, -1, -1, false, null, false, false, false);
                    return;
                }
                WikiQuizApplication.component.registerAccess(taskDetailActivity, contentItem);
                WikiQuizApplication.component.markStarted(taskDetailActivity, contentItem);
                Navigator.openActivity(taskDetailActivity, contentItem, null, false, true, false, false, false);
                return;
        }
    }
}
