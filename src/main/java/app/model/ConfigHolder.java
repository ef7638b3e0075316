/*
 * A final GroupTable subclass. Each construction overwrites the static instance field with the
 * newest object.
 */
package app.model;

public final class ConfigHolder extends GroupTable {
    // --- LAST CREATED INSTANCE ---
    public static ConfigHolder instance;

    public ConfigHolder() {
        instance = this;
    }
}
