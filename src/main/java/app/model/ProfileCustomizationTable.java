package app.model;

/**
 * The one table of profile customizations ("profile_customization").
 */
public final class ProfileCustomizationTable extends GameRecordColumns {
    public static ProfileCustomizationTable instance;

    public ProfileCustomizationTable() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
