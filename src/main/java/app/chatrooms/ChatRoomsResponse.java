/*
 * Carries the chat rooms of a reply, two lists of ids and two unread counters; every list starts
 * empty rather than null.
 */
package app.chatrooms;

import java.util.ArrayList;
import app.model.Conversation;
import app.network.ServiceResult;

/**
 * The user's chat rooms and unread counters (CHAT_ROOMS).
 */
public final class ChatRoomsResponse extends ServiceResult {
    public ArrayList<Conversation> rooms = new ArrayList<>();
    public ArrayList<Long> excluded = new ArrayList<>();
    public int agentUnread;
    public int userUnread;
    public ArrayList<Long> unreadIds = new ArrayList<>();
}
