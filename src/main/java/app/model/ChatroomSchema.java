/*
 * Each construction stores itself in the static instance field, replacing any earlier one.
 */
package app.model;

public final class ChatroomSchema extends MessageState {
    public static ChatroomSchema instance;

    public ChatroomSchema() {
        instance = this;
    }
}
