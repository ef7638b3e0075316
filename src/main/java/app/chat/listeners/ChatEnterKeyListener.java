/*
 * Runs a user search from the fragment's search input when Enter is pressed, setting pendingLoad
 * before calling searchUsers, as type 0 of ChatFragmentClickListener does.
 */
package app.chat.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.util.ColorUtils;

public final class ChatEnterKeyListener implements View.OnKeyListener {
    public final ChatFragment fragment;

    public ChatEnterKeyListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is consumed by returning true; key-up and all other keys
        // return false and reach default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.pendingLoad = true;
            if (fragment.getActivity() != null)
                ColorUtils.hideKeyboard(fragment.getActivity(), fragment.searchInput);
            fragment.searchUsers(fragment.searchInput.getText().toString());
            return true;
        }
        return false;
    }
}
