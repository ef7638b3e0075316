/*
 * Turns a view click into one of sixteen fixed actions, chosen by the integer id given at
 * construction and applied to the target object stored with it. Each branch casts the target to
 * the one type it expects, so whoever creates the listener must pair each id with the right kind
 * of target. The branches close dialogs and sheets, notify optional callbacks, toggle the chat
 * view mode, open documents from notifications, check connectivity before opening a screen, and
 * drive the upload, completion and comment flow of a task row.
 */
package app.chat.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.documents.DocFolderFragment;
import app.documents.DocumentFragment2;
import app.documents.DocumentFragment3;
import app.documents.DocumentListFragment;
import app.documents.DocumentPanel;
import app.documents.DocumentRepository;
import app.detail.DocInfoSheet;
import app.detail.DocumentDetailView;
import app.dialogs.AchievementDialog;
import app.dialogs.BlockedDialog;
import app.dialogs.DocumentationGameDialog;
import app.dialogs.NetworkConnectionDialog;
import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder2;
import app.welretia.TranslatedStrings;
import app.feed2.ChatAdapter.ChatMessageHolder;
import app.feed2.DeleteConfirmListener;
import app.model.ContentItem;
import app.model.Document;
import app.request2.BindOptions;
import app.ui2.CommentFragment;
import app.ui2.UploadFileFragment;
import app.util.Refreshable;
import app.view.ValueCallbacks;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter.NotificationViewHolder;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter.OnItemOpenListener;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.iseazy.capcalm.R;

import network.NetworkUtils;

import app.util.AlertUtils;

import notifications.NotificationItem;

import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;

import app.request.PageRequest;

// Shared click listener: actionId selects the action, target is the object it acts on.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set once at construction, so one instance performs the same action on every click.
     */
    public final int actionId;
    /**
     * Object the action works on; its runtime type must match the cast in the branch for actionId,
     * such as a ChatFragment for 0 or a MenuActivity for 14, or the click throws
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0–15 have their own branches; any other id does nothing.
        switch (this.actionId) {
            case 0: {
                ChatFragment fragment = (ChatFragment) this.target;
                // The adapter's showAll copy is updated before the placeholder refresh and the
                // chat reload, so both already use the toggled mode.
                fragment.isAgentView = !fragment.isAgentView;
                fragment.chatAdapter.showAll = fragment.isAgentView;
                fragment.refreshPlaceholder();
                fragment.reloadChats();
                fragment.updateSupportView();
                return;
            }
            case 1:
                ((UploadFileFragment) this.target).bottomSheet.dismiss();
                return;
            case 2: {
                AchievementDialog dialog = (AchievementDialog) this.target;
                // The optional callback is refreshed before the dialog is dismissed; a null
                // callback just skips to the dismissal.
                Refreshable refreshable = dialog.callback;
                if (refreshable != null) {
                    refreshable.refresh();
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                BlockedDialog dialog = (BlockedDialog) this.target;
                int defaultState = BlockedDialog.DEFAULT_STATE;
                dialog.dismiss();
                return;
            }
            case 4: {
                DocumentationGameDialog gameDialog = (DocumentationGameDialog) this.target;
                gameDialog.getClass();
                // A failure while dismissing is only printed, so the listener below is still told
                // the dialog went away.
                try {
                    gameDialog.dialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                DocumentationGameDialog.Listener listener = gameDialog.listener;
                // The listener is cast to IndividualGameActivity, so a listener of any other type
                // makes this throw ClassCastException.
                if (listener != null) {
                    ((IndividualGameActivity) listener).onDialogDismissed();
                    return;
                }
                return;
            }
            // Ids 5 to 8 do the same thing for four document fragments: call onReset on the
            // fragment's callback if one is set, and do nothing otherwise.
            case 5: {
                ValueCallbacks listener = ((DocFolderFragment) this.target).listener;
                if (listener != null) {
                    listener.onReset();
                    return;
                }
                return;
            }
            case 6: {
                ValueCallbacks listener = ((DocumentFragment2) this.target).listener;
                if (listener != null) {
                    listener.onReset();
                    return;
                }
                return;
            }
            case 7: {
                ValueCallbacks parentCallback = ((DocumentListFragment) this.target).parentCallback;
                if (parentCallback != null) {
                    parentCallback.onReset();
                    return;
                }
                return;
            }
            case 8: {
                ValueCallbacks listener = ((DocumentFragment3) this.target).listener;
                if (listener != null) {
                    listener.onReset();
                    return;
                }
                return;
            }
            case 9: {
                DocumentDetailView detailView = (DocumentDetailView) this.target;
                WordTokenizerConfig mentionConfig = DocumentPanel.mentionTokenizerConfig;
                // Fires the click of iv_back in the detail view's root, so going back from here
                // runs whatever that button's own handler does; a null target does nothing.
                if (detailView != null) {
                    ((ImageView) detailView.rootView.findViewById(R.id.iv_back)).callOnClick();
                    return;
                }
                return;
            }
            case 10:
                ((DocInfoSheet) this.target).sheetBehavior.setState(4);
                return;
            case 11: {
                ChatMessageHolder holder = (ChatMessageHolder) this.target;
                // The title, message and both button labels are translated strings; the holder
                // goes to DeleteConfirmListener so the dialog's listener is tied to this comment
                // row.
                AlertUtils.showConfirmation(holder.adapter.context, TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR), TranslatedStrings.getTranslatedString(R.string.TR_SEGURO_QUE_QUIERES_ELIMINAR_COMENTARIO), TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR), TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR), new DeleteConfirmListener(holder));
                return;
            }
            case 12:
                ((NetworkConnectionDialog) this.target).dismiss();
                return;
            case 13: {
                NotificationViewHolder holder = (NotificationViewHolder) this.target;
                NotificationItem item = holder.item;
                boolean read = item.read;
                NotificationsAdapter adapter = holder.adapter;
                // Only an unread notification is reported through onItemOpened, and the adapter's
                // context must implement OnItemOpenListener.
                if (!read) {
                    ((OnItemOpenListener) adapter.context).onItemOpened(item.id);
                }
                // Marking the item read and redrawing its row means a second tap on the same
                // notification skips the report above.
                holder.item.read = true;
                adapter.notifyItemChanged(holder.position);
                long testId = holder.item.testId;
                // A test the repository already holds opens at once with origin MAKE_COMMENT;
                // otherwise the adapter stores that origin, clears waitingForPublication and is
                // passed with the test id to fetchDocumentation.
                ContentItem contentItem = DocumentRepository.getInstance().getTest(testId);
                if (contentItem != null) {
                    adapter.openPublication(contentItem, "MAKE_COMMENT");
                    return;
                } else {
                    adapter.origin = "MAKE_COMMENT";
                    adapter.waitingForPublication = false;
                    DocumentRepository.getInstance().fetchDocumentation(testId, adapter);
                    return;
                }
            }
            case 14: {
                MenuActivity activity = (MenuActivity) this.target;
                boolean reloadPending = MenuActivity.reloadPending;
                activity.getClass();
                // Opening the container screen needs a connection; offline, a dialog with a
                // translated message and an accept label is shown instead, and its cancel click
                // goes to MenuActivity.RetryClickListener, which gets both the activity and the
                // dialog.
                if (NetworkUtils.isConnected(activity)) {
                    FragmentContainerActivity.start(activity, 19, 19, -1L);
                    return;
                } else {
                    String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
                    String buttonText = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                    NetworkConnectionDialog dialog = new NetworkConnectionDialog(activity, message, buttonText);
                    dialog.setCancelClickListener(new MenuActivity.RetryClickListener(activity, dialog));
                    dialog.show();
                    return;
                }
            }
            case 15: {
                DocumentViewHolder holder = (DocumentViewHolder) this.target;
                // Off the home (a path's index or wall), the strip opens the task as its row does.
                if (!(holder.context instanceof MenuActivity)) {
                    holder.itemLayout.performClick();
                    return;
                }
                FragmentManager fragmentManager = ((MenuActivity) holder.context).getSupportFragmentManager();
                ContentItem content = holder.item;
                // For upload-enabled tasks an unlocked row opens the upload sheet, and a locked
                // one opens the comment sheet unless its clicks are blocked.
                if (((Boolean) content.properties.get(content.keys.uploadEnabledKey)).booleanValue()) {
                    if (!holder.locked) {
                        ((MenuActivity) holder.context).dataSource = holder;
                        UploadFileFragment.useSwipeButton = true;
                        UploadFileFragment uploadFragment = new UploadFileFragment();
                        UploadFileFragment.taskFragment = holder;
                        Bundle bundle = new Bundle();
                        bundle.putLong("documentId", content.getId());
                        bundle.putString("uploadInstructions", (String) content.properties.get(content.keys.uploadInstructionsKey));
                        uploadFragment.setArguments(bundle);
                        uploadFragment.show(fragmentManager, "fragment_upload_file");
                        return;
                    }
                    // A locked row whose clicks are not blocked opens a comment sheet titled
                    // Upload Comment; with clicks blocked the tap does nothing.
                    if (!holder.clickBlocked) {
                        Context context = holder.context;
                        CommentFragment commentFragment = new CommentFragment(holder, content, context);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "Upload Comment");
                        commentFragment.setArguments(bundle);
                        commentFragment.show(fragmentManager, "fragment_upload_comment");
                        return;
                    }
                    return;
                }
                // For tasks without upload, the first tap on an unlocked row completes it and
                // locks the row, so later taps reach the comment branch below.
                if (!holder.locked) {
                    holder.locked = true;
                    Document document = holder.item;
                    if (document != null) {
                        // Sends a page request for the document's folder with code 17 and the
                        // holder as callback, then adds the folder id to the static completedIds
                        // of DocumentViewHolder2; a null item skips both, but the row is still
                        // locked and shown as done.
                        holder.runQuery(new PageRequest(document.getFolderId().longValue(), 17), new BindOptions(17), holder);
                        DocumentViewHolder2.completedIds.add(document.getFolderId());
                    }
                    holder.showTaskDone();
                    return;
                }
                if (!holder.clickBlocked) {
                    Context context = holder.context;
                    CommentFragment commentFragment = new CommentFragment(holder, content, context);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Upload Comment");
                    commentFragment.setArguments(bundle);
                    commentFragment.show(fragmentManager, "fragment_upload_comment");
                    return;
                }
                return;
            }
        }
    }
}
