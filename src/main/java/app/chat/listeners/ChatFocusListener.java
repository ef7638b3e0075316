/*
 * Calls ColorUtils.hideKeyboard for the chat activity's message input whenever the watched view
 * loses focus; gaining focus does nothing.
 */
package app.chat.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;

import app.util.ColorUtils;

public final class ChatFocusListener implements View.OnFocusChangeListener {

    public final ChatActivity activity;

    public ChatFocusListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            ColorUtils.hideKeyboard(activity, activity.messageInput);
        }
    }
}
