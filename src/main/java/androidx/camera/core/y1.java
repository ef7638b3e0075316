package androidx.camera.core;

import com.zenmeren.wikiquiz.chat.ChatFragment;

/**
 * Posted UI step chosen by kind. 1: ChatFragment shows its filtered rooms (first value true when
 * they are user-search results) and its placeholder when there are none.
 */
public final class y1 implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public y1(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ChatFragment fragment = (ChatFragment) this.target;
                fragment.chatAdapter.items.clear();
                fragment.chatAdapter.items.addAll(fragment.filteredRooms);
                fragment.chatAdapter.notifyDataSetChanged();
                fragment.refreshPlaceholder();
                return;
            }
            default:
        }
    }
}
