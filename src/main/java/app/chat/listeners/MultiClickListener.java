/*
 * Dispatches a click to one of several unrelated actions across chat, dialogs, task details,
 * notifications and document paths, casting obj to the type each case expects. A type that does
 * not match obj throws ClassCastException on click. Types 0 to 5 are fixed cases; every other
 * value falls to the path camera action.
 */
package app.chat.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.iseazy.capcalm.R;

import app.document.ui.PathViewHolder;
import app.dialogs.ChallengeResumeDialog;
import app.dialogs.GenericDialog;
import app.dialogs.NetworkConnectionDialog;
import app.welretia.TranslatedStrings;

import app.camera.CameraLauncher;

import network.NetworkUtils;

import app.util.ColorUtils;

/**
 * Shared click listener; {@code type} selects the action and {@code obj} is its target.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final Object obj;
    public final int type;

    public MultiClickListener(final int type, final Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                ChatActivity activity = (ChatActivity) obj;
                ColorUtils.hideKeyboard(activity);
                // Calls ColorUtils.hideKeyboard first, then reuses the upload sheet's own button
                // handler by simulating its click instead of repeating that logic.
                activity.uploadSheet.uploadButton.callOnClick();
                break;
            case 1:
                ChatFragment fragment = (ChatFragment) obj;
                // Undoes a search by clearing the text, reloading chats, restoring the search icon
                // and resetting pendingLoad, which the search listeners set to true.
                fragment.searchInput.setText("");
                fragment.reloadChats();
                fragment.searchIcon.setImageResource(R.drawable.ico_search);
                fragment.pendingLoad = false;
                break;
            case 2:
                ChallengeResumeDialog dialog = (ChallengeResumeDialog) obj;
                dialog.dismiss();
                // The dismiss listener is optional and is called only after the dialog has been
                // dismissed.
                if (dialog.dismissListener != null) dialog.dismissListener.onDismiss();
                break;
            case 3:
                GenericDialog d = (GenericDialog) obj;
                d.dismiss();
                break;
            case 4:
                TaskDetailActivity a = (TaskDetailActivity) obj;
                ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the task document's location to the clipboard as plain text labelled
                // location.
                ClipData clip = ClipData.newPlainText("location", a.document.getLocation());
                clipboard.setPrimaryClip(clip);
                break;
            case 5:
                NotificationsAdapter.NotificationViewHolder h = (NotificationsAdapter.NotificationViewHolder) obj;
                // The open callback fires only while the item is unread, and the adapter's context
                // must implement OnItemOpenListener. The row at its position is then redrawn with
                // the read state.
                if (!h.item.read)
                    ((NotificationsAdapter.OnItemOpenListener) h.adapter.context).onItemOpened(h.item.id);
                h.item.read = true;
                h.adapter.notifyItemChanged(h.position);
                Context ctx = h.adapter.context;
                // Without a connection the target screen is not started; a dialog with translated
                // text appears instead, and its cancel button only dismisses it.
                if (NetworkUtils.isConnected(ctx)) {
                    FragmentContainerActivity.start(ctx, 2, 2, -1L);
                } else {
                    String text = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
                    String btnText = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                    NetworkConnectionDialog dial = new NetworkConnectionDialog(ctx, text, btnText);
                    dial.setCancelClickListener(v2 -> dial.dismiss());
                    dial.show();
                }
                break;
            default:
                PathViewHolder p = (PathViewHolder) obj;
                // The progress identifier is passed to CameraLauncher as the path, with the fixed
                // value 4 as its first argument.
                String path = p.progress.getIdentifier();
                CameraLauncher.launch(4, p.context, path);
                break;
        }

    }
}
