package app.chatusers;

import java.util.ArrayList;
import app.model.UserProfile;
import app.network.ServiceResult;

/**
 * Users found for a chat.
 */
public final class ChatUsersResponse extends ServiceResult {
    public ArrayList<UserProfile> users = new ArrayList<>();
}
