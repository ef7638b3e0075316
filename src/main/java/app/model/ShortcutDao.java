package app.model;

/**
 * The one table of shortcuts ("shortcut").
 */
public final class ShortcutDao extends ShortcutBaseDao {
    public static ShortcutDao instance;

    public ShortcutDao() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
