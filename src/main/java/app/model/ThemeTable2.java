package app.model;

/**
 * The one table of themes ("theme").
 */
public final class ThemeTable2 extends ThemeTable {
    public static ThemeTable2 instance;

    public ThemeTable2() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
