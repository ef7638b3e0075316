/*
 * Handles the confirming click of a dialog for one chat item. It plays confirm haptic feedback on
 * the item's root view and posts a task built with the hosting ChatFragment to that fragment's
 * handler. It then opens the adapter's chat at this message's id, unless the message is type 3 and
 * not yet confirmed.
 */
package app.chat;

import android.content.DialogInterface;
import android.view.HapticFeedbackConstants;

import androidx.appcompat.widget.b1_2;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.model.Conversation;

public final  class ConfirmSendListener implements
        android.content.DialogInterface.OnClickListener {

    public final ChatListAdapter chatList;
    public final ChatListAdapter.ChatViewHolder holder;
    public final Conversation message;

    public ConfirmSendListener(ChatListAdapter chatList, ChatListAdapter.ChatViewHolder chatViewHolder,
                               Conversation message) {
        this.chatList = chatList;
        this.holder = chatViewHolder;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatListAdapter chatListAdapter = chatList;
        holder.rootView.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        Conversation message = this.message;
        Long messageId = message.getId();
        int type = message.getType();
        // Unboxing the cast map value throws if the confirmed entry is missing or null.
        boolean confirmed = (Boolean) message.fieldValues.get(
                message.state.confirmedKey);
        ChatFragment fragment = (ChatFragment) chatListAdapter.host;
        fragment.handler.post(
                new b1_2(9, fragment));
        // For example, type 3 with confirmed false opens nothing, while type 3 confirmed, or any
        // other type, opens the conversation.
        if (type != 3 || confirmed) {
            fragment.appContainer.openConversation(fragment.getContext(),
                    Long.toString(chatListAdapter.chatId),
                    messageId,
                    null,
                    false,
                    2);
        }
    }
}
