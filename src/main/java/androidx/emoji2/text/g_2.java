package androidx.emoji2.text;

import android.view.View;

import java.util.ArrayList;

import app.chat.MessagesResponse;
import app.model.ChatMessage;
import app.network.ServiceResult;

import com.zenmeren.wikiquiz.chat.ChatActivity;

/**
 * Runs one deferred response follow-up chosen by kind, on the thread of the handler it is posted
 * to. 1 is ChatActivity with a result and an action string. Any other kind does nothing.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public g_2(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ChatActivity activity = (ChatActivity) this.target;
                ServiceResult result = (ServiceResult) this.first;
                String action = (String) this.second;
                activity.hideLoading();
                activity.loading = false;
                activity.recyclerView.setVisibility(View.VISIBLE);
                if (result != null && result.success && "GET_MESSAGES".equals(action)) {
                    ArrayList<ChatMessage> page = ((MessagesResponse) result).messages;
                    if (page == null) {
                        page = new ArrayList<>();
                    }
                    // The page holds older messages, oldest first: it goes before the shown ones,
                    // and a shown message that the page also holds is kept once.
                    ArrayList<ChatMessage> merged = new ArrayList<>(page);
                    for (ChatMessage shown : activity.messages) {
                        boolean inPage = false;
                        for (ChatMessage m : page) {
                            if (m.getMessageId() != null && m.getMessageId().equals(shown.getMessageId())) {
                                inPage = true;
                                break;
                            }
                        }
                        if (!inPage) {
                            merged.add(shown);
                        }
                    }
                    boolean firstPage = activity.messages.size() <= 1;
                    activity.messages = merged;
                    activity.messageAdapter.setMessages(merged);
                    activity.messageAdapter.notifyDataSetChanged();
                    // The oldest message becomes the anchor of the next older page. An empty page
                    // leaves Long.MAX_VALUE, so no further page is asked for.
                    if (!page.isEmpty() && page.get(0).getMessageId() != null) {
                        activity.oldestMessageTime = page.get(0).getMessageId();
                    }
                    if (firstPage) {
                        activity.scrollToBottom();
                    }
                } else if ("GET_UPLOAD_FOLDERS".equals(action)) {
                    activity.uploadSheet.refreshFolderList();
                } else if (result != null && result.success && "UPLOAD".equals(action)) {
                    // The uploaded document is sent to the room, and the sheet goes back to its options.
                    activity.uploadSheet.updateItem(-1, false, ((app.upload.UploadResponse) result).documentLink);
                    activity.onUpdate(((app.upload.UploadResponse) result).documentLink);
                }
                return;
            }
            default:
                return;
        }
    }
}
