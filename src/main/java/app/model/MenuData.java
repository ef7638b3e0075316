package app.model;

import java.util.ArrayList;

/**
 * The side menu of the current world: its categories of entries, in order.
 */
public final class MenuData {
    public static ArrayList<MenuCategory> categories = new ArrayList<>();
}
