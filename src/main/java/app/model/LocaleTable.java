package app.model;

/**
 * The one table of world languages ("locale").
 */
public final class LocaleTable extends SettingsSchema {
    public static LocaleTable instance;

    public LocaleTable() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
