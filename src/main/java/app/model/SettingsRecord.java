package app.model;

/**
 * A world locale (table locale); all state comes from SettingsBase.
 */
public final class SettingsRecord extends SettingsBase {
}
