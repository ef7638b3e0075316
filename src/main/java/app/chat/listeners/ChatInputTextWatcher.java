/*
 * Restyles the chat activity's send button after each edit. If the message input has
 * non-whitespace text, the button gets a background in the chat color and an icon tinted with the
 * given color. Otherwise it gets a black icon and no background. The other two callbacks do
 * nothing.
 */
package app.chat.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.chat.ChatActivity;

import app.welretia.DrawableFactory;
import app.model.AppSettings;

public final class ChatInputTextWatcher implements TextWatcher {
    public final ChatActivity activity;
    public final int color;

    public ChatInputTextWatcher(final ChatActivity activity, final int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Trimming makes input of only spaces or newlines count as empty, so "  " leaves the
        // button in its plain style.
        if (activity.messageInput.getText().toString().trim().length() > 0) {
            // A chatColor of 0 is treated as unset, so the AppSettings main color is used instead.
            int col = activity.chatColor == 0 ? AppSettings.getInstance().getMainColor() : activity.chatColor;
            activity.sendButton.setBackground(DrawableFactory.createBackground(col, 0, 300));
            activity.sendButton.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        } else {
            activity.sendButton.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            activity.sendButton.setBackground(null);
        }
    }
}
