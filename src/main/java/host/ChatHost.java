package host;

/**
 * The screen that hosts a chat list (ChatFragment); the list's clicks open chats through it.
 */
public interface ChatHost {
}
