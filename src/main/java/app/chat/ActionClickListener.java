/*
 * Handles clicks for three unrelated views, chosen by the action code given at construction, with
 * the three object arguments cast to whatever that action needs. Action 0 serves a chat list row:
 * it opens the tapped room when the adapter has no chat selected, or asks for confirmation before
 * sharing into an inactive room. Action 1 opens a shortcut and closes its dialog, and any other
 * code expands or collapses a section.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;
import app.dialogs.GenericDialog;
import app.documents.DocumentNavigator;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.model.Conversation;
import app.model.Shortcut;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The three arguments are untyped and onClick casts them per action, so arguments that do not
     * match the action fail with ClassCastException only when the view is clicked.
     */
    public final Object arg0;

    public final Object arg1;

    public final Object arg2;

    public final int action;

    public ActionClickListener(Object first, Object second, Object third, int action) {
        this.action = action;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChatListAdapter chatListAdapter = (ChatListAdapter) this.arg0;
                Conversation chatRoom = (Conversation) this.arg1;
                ChatListAdapter.ChatViewHolder chatViewHolder = (ChatListAdapter.ChatViewHolder) this.arg2;
                // A chatId of -1 means no chat is being shared, so the tap only opens the room, by
                // its id, through the host cast to ChatFragment.
                if (chatListAdapter.chatId == -1) {
                    long id = chatRoom.getId();
                    ((ChatFragment) chatListAdapter.host).openChat(id);
                    return;
                }
                boolean isActive = chatRoom.active;
                // An active room does nothing; an inactive one shows a dialog built from the
                // shared chat's name and the room title, and ConfirmSendListener keeps adapter,
                // holder and room for the confirm.
                if (!isActive) {
                    String format = String.format(TranslatedStrings.getTranslatedString(R.string.TR_VAS_A_COMPARTIR), new Object[]{chatListAdapter.chatInfo.getName(), ChatListAdapter.getChatTitle(chatRoom)});
                    ConfirmSendListener confirmSendListener = new ConfirmSendListener(chatListAdapter, chatViewHolder, chatRoom);
                    AppStatusDialogs.show(chatListAdapter.context, format, confirmSendListener);
                    return;
                }
                return;
            case 1:
                GenericDialog genericDialog = (GenericDialog) this.arg0;
                Context context = (Context) this.arg1;
                Shortcut shortcutData = (Shortcut) this.arg2;
                DocumentNavigator.openShortcut(context, shortcutData, -1, true);
                genericDialog.dismiss();
                return;
            default:
                LinearLayout linearLayout = (LinearLayout) this.arg0;
                ImageView imageView = (ImageView) this.arg1;
                Context context2 = (Context) this.arg2;
                // The section's own visibility is the state: VISIBLE collapses it and shows the
                // right chevron, while GONE or INVISIBLE expands it with the down chevron.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.ico_ux_chevron_right_32));
                    linearLayout.setVisibility(View.GONE);
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.ico_ux_chevron_down_32));
                    linearLayout.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
