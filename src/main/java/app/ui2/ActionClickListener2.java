/*
 * Routes a view click to one of several screens, dialogs or adapters, chosen by the integer action
 * given at construction. Each case casts the stored target to the one type that case expects and
 * then works only on that object's fields and methods, so the action and target must be paired
 * correctly when the listener is created. Every branch returns straight after its work. Action 4,
 * and any value outside 0 to 17, falls to the default branch and does nothing.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.dialogs.BaseDialog2;
import app.dialogs.ChooseAssetDialog;
import app.documents.DocFolderFragment;
import app.documents.DocumentFeedFragment;
import app.documents.DocumentFragment;
import app.documents.DocumentFragment2;
import app.documents.DocumentFragment3;
import app.documents.DocumentListFragment;
import app.documents.DocumentPageFragment;
import app.documents.DocumentPanel;
import app.documents.DocumentRepository;
import app.documents.EditCommentDialog;
import app.welretia.WelreTiaUploader;
import app.feed2.ChatAdapter;
import app.model.ContentItem;
import app.model.ExternalItem;
import app.profile.ChangeEmailDialog;

import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.contentexternal.ContentExternalFragment;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.utils.WelreTiaActivity;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import network.NetworkUtils;
import notifications.NotificationItem;
import app.state.AppState;
import app.util.ColorUtils;

// Dispatches a click to one of several targets, chosen by the action index.
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Handled values are 0 to 3 and 5 to 17.
     */
    public final int action;
    /**
     * Must be an instance of the type the chosen action casts to, otherwise the click throws
     * ClassCastException rather than doing nothing.
     */
    public final Object target;

    public ActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int passwordHidden = 0;
        switch (this.action) {
            case 0:
                // Leaves review mode: the taken picture and its accept, cancel and overlay views
                // are hidden, and the live preview and capture button are shown again.
                TakePictureActivity takePictureActivity = (TakePictureActivity) this.target;
                takePictureActivity.takenPictureView.setVisibility(View.GONE);
                takePictureActivity.acceptButton.setVisibility(View.GONE);
                takePictureActivity.cancelButton.setVisibility(View.GONE);
                takePictureActivity.previewOverlay.setVisibility(View.GONE);
                takePictureActivity.previewView.setVisibility(View.VISIBLE);
                takePictureActivity.captureButton.setVisibility(View.VISIBLE);
                return;
            case 1:
                UploadFileFragment uploadFileFragment = (UploadFileFragment) this.target;
                boolean useSwipeButton = UploadFileFragment.useSwipeButton;
                uploadFileFragment.getClass();
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.addCategory("android.intent.category.OPENABLE");
                // The selection returns to the fragment's onActivityResult under request code 2,
                // while the file picker in DispatchClickListener uses 3.
                uploadFileFragment.startActivityForResult(intent, 2);
                return;
            case 2:
                ContentExternalFragment.ContentExternalHolder contentHolder = (ContentExternalFragment.ContentExternalHolder) this.target;
                ContentExternalFragment contentFragment = contentHolder.fragment;
                ContentExternalFragment.ContentListener contentListener = contentFragment.listener;
                // Reads the clicked row's item through the holder's adapter position. The listener
                // itself is then called with no arguments.
                String itemId = ((ExternalItem) contentFragment.items.get(contentHolder.getAdapterPosition())).id;
                contentListener.onContentSelected();
                return;
            case 3:
                ChooseAssetDialog.SourceSelectListener assetListener = (ChooseAssetDialog.SourceSelectListener) this.target;
                // The listener is cast on to WelreTiaUploader, so only that implementation of the
                // interface can be the target here.
                WelreTiaUploader welreTiaUploader = (WelreTiaUploader) assetListener;
                BaseDialog2 confirmDialog = welreTiaUploader.confirmDialog;
                // Any confirmation dialog still showing is closed before the next activity starts
                // over it.
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                String documentName = welreTiaUploader.assetUrl;
                int defaultType = WelreTiaActivity.DEFAULT_TYPE;
                Context assetContext = welreTiaUploader.context;
                // These extra keys are what WelreTiaActivity receives. Their values come from
                // assetUrl, assetId and cancellable, in that order.
                Intent assetIntent = new Intent(assetContext, WelreTiaActivity.class);
                assetIntent.putExtra("documentName", documentName);
                assetIntent.putExtra("type", welreTiaUploader.assetId);
                assetIntent.putExtra("isArticle", welreTiaUploader.cancellable);
                // Started from the uploader's own stored context, not from the clicked view.
                assetContext.startActivity(assetIntent);
                return;
            case 5:
                DocumentFeedFragment documentFeedFragment = (DocumentFeedFragment) this.target;
                Boolean favouritesFlag = DocumentFeedFragment.showFavourites;
                documentFeedFragment.getClass();
                // Flips the static showFavourites flag that all DocumentFeedFragment instances
                // share. It is unboxed here, so it must not be null. For example, true becomes
                // false.
                boolean favourites = !DocumentFeedFragment.showFavourites.booleanValue();
                DocumentFeedFragment.showFavourites = Boolean.valueOf(favourites);
                // Mirrors the new static value into this fragment's own field so both agree.
                documentFeedFragment.favouritesShown = favourites;
                // Only when leaving favourites (new value false) is the current item shown again,
                // and only if one is set. After that, the list reloads either way.
                if (!favourites) {
                    ContentItem currentItem = documentFeedFragment.currentItem;
                    if (currentItem != null) {
                        documentFeedFragment.showItem(currentItem);
                    }
                }
                documentFeedFragment.loadDocuments(false, null, null);
                // The host callbacks receive the new flag value after the reload has been
                // requested.
                documentFeedFragment.callbacks.onToggle(DocumentFeedFragment.showFavourites);
                return;
            case 6:
                DocumentPageFragment documentPageFragment = (DocumentPageFragment) this.target;
                Boolean pageFlag = DocumentPageFragment.pageFlag;
                // Actions 6 to 11 each delegate to the fragment's own toggle method, which keeps
                // its mode state.
                documentPageFragment.toggleMode();
                return;
            case 7:
                DocFolderFragment docFolderFragment = (DocFolderFragment) this.target;
                Boolean folderAdvancedMode = DocFolderFragment.sAdvancedMode;
                docFolderFragment.toggleAdvancedMode();
                return;
            case 8:
                DocumentFragment2 documentFragment2 = (DocumentFragment2) this.target;
                Boolean listMode = DocumentFragment2.sListMode;
                documentFragment2.toggleAdvancedMode();
                return;
            case 9:
                DocumentListFragment documentListFragment = (DocumentListFragment) this.target;
                Boolean sharedMode = DocumentListFragment.sharedAdvancedMode;
                documentListFragment.toggleAdvancedMode();
                return;
            case 10:
                DocumentFragment3 documentFragment3 = (DocumentFragment3) this.target;
                Boolean splitMode = DocumentFragment3.sSplitMode;
                documentFragment3.toggleTileMode();
                return;
            case 11:
                DocumentFragment documentFragment = (DocumentFragment) this.target;
                Boolean advancedModeEnabled = DocumentFragment.advancedModeEnabled;
                documentFragment.toggleListMode();
                return;
            case 12:
                DocumentPanel documentPanel = (DocumentPanel) this.target;
                Context panelContext = documentPanel.context;
                // Takes the offline path only when all three hold: no network connection, the
                // static offlineDialogShown flag still false, and h_2.isProgressEnabled() true. In
                // every other case the favourite is toggled at once.
                if (!NetworkUtils.isConnected(panelContext) && !DocumentPanel.offlineDialogShown && androidx.activity.h_2.isProgressEnabled()) {
                    // Records this same action number so the panel knows which click the offline
                    // dialog interrupted.
                    documentPanel.pendingAction = 12;
                    AppState appState = documentPanel.appState;
                    appState.getClass();
                    // The panel's context is cast to AppState.FolderPickerListener, so the hosting
                    // context must implement it.
                    appState.folderPickerListener = (AppState.FolderPickerListener) panelContext;
                    // Set before the dialog is shown. Because the flag is static, later clicks
                    // skip the offline dialog while it stays true.
                    DocumentPanel.offlineDialogShown = true;
                    documentPanel.showOfflineDialog();
                } else {
                    documentPanel.toggleFavourite();
                }
                return;
            case 13:
                EditCommentDialog editCommentDialog = (EditCommentDialog) this.target;
                MentionsEditText mentionsEditText = editCommentDialog.commentEditText;
                try {
                    // A failure to hide the keyboard is only logged, so the dialog is still
                    // dismissed.
                    ColorUtils.hideKeyboard(ColorUtils.getInputMethodManager(mentionsEditText.getContext()), mentionsEditText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editCommentDialog.dismiss();
                return;
            case 14:
                ChatAdapter.ChatMessageHolder messageHolder = (ChatAdapter.ChatMessageHolder) this.target;
                ((ChatAdapter.ChatAdapterHost) messageHolder.this$0.context).onReplyTarget(messageHolder.comment);
                return;
            case 15:
                NotificationsAdapter.NotificationViewHolder notificationHolder = (NotificationsAdapter.NotificationViewHolder) this.target;
                NotificationItem notificationItem = notificationHolder.item;
                boolean wasRead = notificationItem.read;
                NotificationsAdapter notificationsAdapter = notificationHolder.adapter;
                // The host hears about an opened notification only on its first open. The read
                // flag set below makes later clicks skip this.
                if (!wasRead) {
                    ((NotificationsAdapter.OnItemOpenListener) notificationsAdapter.context).onItemOpened(notificationItem.id);
                }
                notificationHolder.item.read = true;
                // Redraws only this row, so its read styling updates without rebinding the whole
                // list.
                notificationsAdapter.notifyItemChanged(notificationHolder.position);
                long documentId = notificationHolder.item.documentId;
                // If the repository already returns a content item for the notification's document
                // id, the publication opens at once and no fetch happens.
                ContentItem contentItem = DocumentRepository.getInstance().getTest(documentId);
                if (contentItem != null) {
                    notificationsAdapter.openPublication(contentItem, null);
                    return;
                }
                // Clears the adapter's pending state before the fetch. The adapter itself is
                // passed as the receiver of the fetched document.
                notificationsAdapter.pendingHolder = null;
                notificationsAdapter.waitingForPublication = false;
                DocumentRepository.getInstance().fetchDocumentation(documentId, notificationsAdapter);
                return;
            case 16:
                MenuActivity menuActivity = (MenuActivity) this.target;
                boolean reloadPending = MenuActivity.reloadPending;
                menuActivity.getClass();
                // Opens the notifications list as a new activity on top of the menu.
                menuActivity.startActivity(new Intent(menuActivity, NotificationsListActivity.class));
                return;
            case 17:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                int noErrorCode = ProfileActivity.NO_ERROR_CODE;
                profileActivity.getClass();
                // Shows the change-email dialog bound to this profile activity.
                new ChangeEmailDialog(profileActivity).show();
                return;
            default:
                return;
        }
    }
}
