package app.chat;

import app.model.ChatMessage;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * Chat messages read from the top-level "messages" array; null when it is absent.
 */
public final class MessagesResponse extends ServiceResult {
    public ArrayList<ChatMessage> messages;
}
