package app.home;

import java.util.ArrayList;

import app.model.MenuCategory;
import app.model.ScreenFactory;
import app.model.UserProfile;
import app.network.ServiceResult;

/**
 * The replies of the home screen's requests: the world's tabs and side-menu categories (MENU), and
 * the user as the server now has him (MENU, LEGAL_ANSWER).
 */
public final class HomeResponse extends ServiceResult {
    public final ArrayList<ScreenFactory> tabs = new ArrayList<>();
    public final ArrayList<MenuCategory> categories = new ArrayList<>();
    public UserProfile user;
}
