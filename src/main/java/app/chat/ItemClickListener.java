/*
 * Dispatches clicks for two kinds of list row by action code. Action 0 serves a chat room row:
 * with no chat selected it launches ChatActivity with the host fragment's rooms, and with a chat
 * selected it asks to share into an inactive room. Any other code likes a feed card: it flips the
 * card item's flag, updates the icon and heart animation, and reports the like through AppState
 * for the adapter's owning course unit.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.capcalm.R;

import app.state.AppState;
import host.ChatHost;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.feed.SmartListAdapter;
import app.model.Conversation;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.sync.RecordId;
import app.sync.SyncRecord;
import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder4;

import java.util.ArrayList;

/**
 * One click listener for several actions. arg2 is cast to Conversation for action 0 and to ContentItem
 * otherwise, and the object arguments must match the action's casts.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object arg0;

    public final Object arg1;

    public final SyncRecord arg2;

    public final int action;

    public ItemClickListener(Object first, Object second, SyncRecord syncRecord, int action) {
        this.action = action;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = syncRecord;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = this.action;
        SyncRecord syncRecord = this.arg2;
        Object second = this.arg1;
        Object first = this.arg0;
        switch (currentAction) {
            case 0:
                ChatListAdapter chatListAdapter = (ChatListAdapter) first;
                // arg1 is the room's user list; it reaches ChatActivity through the static
                // chatUsers field, not through the Intent.
                ArrayList arrayList = (ArrayList) second;
                Conversation chatRoom = (Conversation) syncRecord;
                ChatHost chatHost = chatListAdapter.host;
                long chatId = chatListAdapter.chatId;
                // Both launch branches need chatId -1. With showAll the activity gets TYPE 4 and
                // the whole room list, and it is started only while the fragment is attached to an
                // activity.
                if (chatId == -1 && chatListAdapter.showAll) {
                    chatRoom.getType().intValue();
                    ChatFragment chatFragment = (ChatFragment) chatHost;
                    Intent intent = new Intent(chatFragment.getActivity(), ChatActivity.class);
                    intent.putParcelableArrayListExtra("ROOM_LIST", chatFragment.chatRooms);
                    intent.putExtra("TYPE", 4);
                    ChatActivity.chatUsers = arrayList;
                    intent.putExtra("IS_RECEIVING_ASSISTANCE", false);
                    if (chatFragment.getActivity() != null) {
                        chatFragment.getActivity().startActivity(intent);
                    }
                } else if (chatId == -1) {
                    int roomType = chatRoom.getType().intValue();
                    ChatFragment chatFragment2 = (ChatFragment) chatHost;
                    Context activity = chatFragment2.getActivity();
                    ArrayList<Conversation> rooms = chatFragment2.chatRooms;
                    Intent intent2 = new Intent(activity, ChatActivity.class);
                    ChatActivity.chatUsers = arrayList;
                    intent2.putParcelableArrayListExtra("ROOM_LIST", rooms);
                    intent2.putExtra("SHOW_PROFILE_FIRST", false);
                    intent2.putExtra("TYPE", roomType);
                    activity.startActivity(intent2);
                } else if (!chatRoom.active) {
                    String format = String.format(TranslatedStrings.getTranslatedString(R.string.TR_VAS_A_COMPARTIR), new Object[]{chatListAdapter.chatInfo.getName(), ChatListAdapter.getChatTitle(chatRoom)});
                    SendMessageListener sendMessageListener = new SendMessageListener(chatListAdapter, arrayList, chatRoom);
                    AppStatusDialogs.show(chatListAdapter.context, format, sendMessageListener);
                }
                return;
            default:
                // Here arg1 must be a SmartListAdapter, as it is cast to one below to reach the
                // repository, the owner and the context.
                DocumentViewHolder4 documentViewHolder4 = (DocumentViewHolder4) first;
                DocumentViewHolder.ItemListener itemListener = (DocumentViewHolder.ItemListener) second;
                ContentItem contentItem = (ContentItem) syncRecord;
                // The holder's current item is inverted first, so the icon set next shows the new
                // state: frame 10 with the heart animation when now flagged, frame 1 when not.
                boolean flagged = !documentViewHolder4.currentItem.getFlagged();
                documentViewHolder4.currentItem.setFlagged(flagged);
                if (documentViewHolder4.currentItem.getFlagged()) {
                    documentViewHolder4.likeIcon2.setImageResource(R.drawable.ic_gif_like_frame_10);
                    documentViewHolder4.heartAnimation.setVisibility(View.VISIBLE);
                    documentViewHolder4.heartAnimation.playAnimation();
                } else {
                    documentViewHolder4.likeIcon2.setImageResource(R.drawable.ic_gif_like_frame_1);
                }
                SmartListAdapter smartListAdapter = (SmartListAdapter) itemListener;
                AppState appState = smartListAdapter.quizRepository;
                CourseUnit courseUnit = smartListAdapter.owner;
                // The like is sent for the owning course unit, found under its schema's id column;
                // a missing RecordId sends a null id.
                RecordId recordKey = (RecordId) courseUnit.values.get(courseUnit.schema.idColumn);
                Long likeId = recordKey == null ? null : recordKey.getValue();
                appState.sendLike(smartListAdapter.context, likeId);
                documentViewHolder4.likeIcon2.performHapticFeedback(16, 2);
                // The icon is then refreshed from the ContentItem in arg2 rather than from
                // currentItem, and a liked item replays the heart animation.
                documentViewHolder4.updateLikeIcon(contentItem);
                if (contentItem.isLiked()) {
                    documentViewHolder4.heartAnimation.setVisibility(View.VISIBLE);
                    documentViewHolder4.heartAnimation.playAnimation();
                    return;
                }
                return;
        }
    }
}
