/*
 * Asks for a chat room to be opened by sending an app-local broadcast with action OPEN_CHATROOM
 * and the room id as a long under CHAT_ROOM_ID. Whatever receiver is registered for that action
 * does the opening.
 */
package app.ui;

import android.content.Intent;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.broadcast.LocalBroadcast;

public final class ChatRoomOpener implements Runnable {
    public final MenuActivity activity;
    public final long chatRoomId;

    public ChatRoomOpener(MenuActivity activity, long chatRoomId) {
        this.activity = activity;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("OPEN_CHATROOM");
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        LocalBroadcast.getInstance(activity).sendBroadcast(intent);
    }
}
