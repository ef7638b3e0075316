package app.model;

/**
 * The one table of chat messages ("chat_message").
 */
public final class ChatMessageTable extends MessageFields {
    public static ChatMessageTable instance;

    public ChatMessageTable() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
