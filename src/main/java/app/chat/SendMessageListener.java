/*
 * Handles a dialog click for a chat message. It posts a task built with the hosting ChatFragment
 * to that fragment's handler, then opens the adapter's chat in a way chosen by the message type.
 * Only types 4 and 1 open anything, and other types just post the task.
 */
package app.chat;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.model.Conversation;
import app.model.UserProfile;

import java.util.ArrayList;

public final  class SendMessageListener implements
        android.content.DialogInterface.OnClickListener {

    public final ChatListAdapter chatList;
    public final ArrayList messages;
    public final Conversation message;

    public SendMessageListener(ChatListAdapter chatList, ArrayList messages, Conversation message) {
        this.chatList = chatList;
        this.messages = messages;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatListAdapter chatListAdapter = chatList;
        Integer type = message.getType();
        ChatFragment fragment = (ChatFragment) chatListAdapter.host;
        fragment.handler.post(new androidx.activity.d(6, fragment));
        int typeValue = type;
        ArrayList messages = this.messages;
        long chatId = chatListAdapter.chatId;
        // Type 4 in agent view passes the owner id of the first list entry with the flag true. The
        // owner-id branches need a non-empty list with a UserProfile at index 0.
        if (typeValue == 4 && fragment.isAgentView) {
            fragment.appContainer.openConversation(fragment.getContext(), Long.toString(chatId), null,
                    ((UserProfile) messages.get(0)).getOwnerId(), true, 2);
        } else if (type.intValue() == 4) {
            fragment.appContainer.openConversation(fragment.getContext(), Long.toString(chatId), null, null, true, 2);
        } else if (type.intValue() == 1) {
            fragment.appContainer.openConversation(fragment.getContext(), Long.toString(chatId), null,
                    ((UserProfile) messages.get(0)).getOwnerId(), false, 2);
        }
    }
}
