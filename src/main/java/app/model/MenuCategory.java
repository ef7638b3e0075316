package app.model;

import java.util.ArrayList;

/**
 * A titled group of menu entries, as MenuNewActivity lists them.
 */
public final class MenuCategory {
    public String title;
    public final ArrayList<MenuItem2> items = new ArrayList<>();

    /**
     * A menu entry: the section it opens (id and type; type 10 is the quiz) with its title and
     * icon.
     */
    public static final class MenuItem2 {
        public int id;
        public int type;
        public String title;
        public String iconUrl;
    }
}
