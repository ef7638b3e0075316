package chatui;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;

/**
 * Keeps the last message in sight when the message input moves up, as it does when the keyboard
 * opens.
 */
public final class ChatLayoutListener implements View.OnLayoutChangeListener {

    public final ChatActivity activity;

    public ChatLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            // Posted so the list has its new height before it scrolls.
            activity.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    activity.scrollToBottom();
                }
            });
        }
    }
}
