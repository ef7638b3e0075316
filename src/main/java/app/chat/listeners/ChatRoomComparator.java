/*
 * Sorts conversations so that rooms with messages come first, ordered by their first message's
 * timestamp, and rooms without messages go last; two empty rooms compare as equal.
 */
package app.chat.listeners;

import app.model.ChatMessage;
import app.model.ChatRoomBase;
import app.model.Conversation;

import java.util.Comparator;

public final class ChatRoomComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        ChatRoomBase one = (Conversation) left;
        ChatRoomBase two = (Conversation) right;
        int num = 0;

        if (one.getMessages().size() == 0 && two.getMessages().size() == 0) {
            return num;
        }
        if (one.getMessages().size() == 0) {
            return 1;
        }
        if (two.getMessages().size() == 0) {
            return -1;
        }
        // The two sides are swapped in compareTo, so a later first-message timestamp sorts
        // earlier, giving descending order.
        num = ((ChatMessage) two.getMessages().get(0)).getTimestamp().compareTo(((ChatMessage) one.getMessages().get(0)).getTimestamp());
        return num;
    }
}
