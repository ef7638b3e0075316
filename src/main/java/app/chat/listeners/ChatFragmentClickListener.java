/*
 * Handles two chat fragment buttons chosen by type: 0 runs the user search from the search input,
 * any other type opens support. With no supportChat yet, a new ChatActivity starts in assistance
 * mode with the fragment's room list, support border color and TYPE 4; otherwise the existing chat
 * opens by its id.
 */
package app.chat.listeners;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.capcalm.R;

import app.util.ColorUtils;

public final class ChatFragmentClickListener implements View.OnClickListener {

    public final ChatFragment fragment;
    public final int type;

    public ChatFragmentClickListener(final ChatFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                fragment.pendingLoad = true;
                if (fragment.getActivity() != null)
                    ColorUtils.hideKeyboard(fragment.getActivity(), fragment.searchInput);
                fragment.searchUsers(fragment.searchInput.getText().toString());
                break;
            // Any type other than 0, not only 1, takes the support path.
            default:
                if (fragment.supportChat == null) {
                    Intent intent2 = new Intent(fragment.getContext(), ChatActivity.class);
                    intent2.putExtra("IS_RECEIVING_ASSISTANCE", true);
                    intent2.putParcelableArrayListExtra("ROOM_LIST", fragment.chatRooms);
                    intent2.putExtra("CHAT_COLOR", R.color.colorChatSupportBorder);
                    intent2.putExtra("TYPE", 4);
                    // Fragment.getContext() returns null when the fragment is not attached, so the
                    // start is skipped rather than crashing.
                    if (fragment.getContext() != null) fragment.getContext().startActivity(intent2);
                } else {
                    fragment.openChat(fragment.supportChat.getId());
                }
                break;
        }
    }
}
