/*
 * Declares GameSettingsTable as a final subclass that adds nothing to GameSettingsTableBase.
 */
package app.model;

public final class GameSettingsTable extends GameSettingsTableBase {}
