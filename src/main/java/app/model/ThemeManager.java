/*
 * A final ThemeManagerBase subclass. Each construction overwrites the static instance field with
 * the newest object.
 */
package app.model;

public final class ThemeManager extends ThemeManagerBase {
    // --- LAST CREATED INSTANCE ---
    public static ThemeManager instance;

    public ThemeManager() {
        instance = this;
    }
}
