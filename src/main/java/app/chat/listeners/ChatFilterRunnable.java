package app.chat.listeners;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import java.util.Collections;

/**
 * Shows the rooms (or found users) that ChatFragment.filterChats kept: rooms are listed newest
 * first, found users in the order they came. Loading is hidden and the empty placeholder shows when
 * nothing is listed. kind 1 is the only one.
 */
public final class ChatFilterRunnable implements Runnable {
    public final ChatFragment fragment;
    public final boolean isSearch;
    public final int kind;

    public ChatFilterRunnable(ChatFragment fragment, boolean isSearch, int kind) {
        this.fragment = fragment;
        this.isSearch = isSearch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatFragment fragment = this.fragment;
        if (!isSearch) {
            Collections.sort(fragment.filteredRooms, new ChatRoomComparator());
        }
        fragment.chatAdapter.items.clear();
        fragment.chatAdapter.items.addAll(fragment.filteredRooms);
        fragment.hideLoading();
        fragment.refreshPlaceholder();
        fragment.chatAdapter.notifyDataSetChanged();
    }
}
