/*
 * Service result holding a count and a list of user profiles; a new instance starts with an empty,
 * non-null list.
 */
package app.data;

import app.model.UserProfile;
import app.network.ServiceResult;

import java.util.ArrayList;

public final class ItemList extends ServiceResult {
    
    public int count;
    public ArrayList<UserProfile> items;
    
    public ItemList() {
        items = new ArrayList<>();
    }
}
