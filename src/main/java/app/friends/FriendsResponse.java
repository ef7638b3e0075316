/*
 * Holds parsed results only; the two lists and the map start empty, so readers never get null for
 * them, while folder stays null until it is set.
 */
package app.friends;

import java.util.ArrayList;
import java.util.HashMap;
import app.model.Folder;
import app.model.UserProfile;
import app.network.ServiceResult;

/**
 * The people the user follows, and users by id.
 */
public final class FriendsResponse extends ServiceResult {
    public ArrayList<UserProfile> friends = new ArrayList<>();
    public ArrayList<UserProfile> users = new ArrayList<>();
    public HashMap<Long, UserProfile> usersById = new HashMap<>();
    public Folder folder;
}
