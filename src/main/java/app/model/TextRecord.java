package app.model;

/**
 * A world avatar (table world_avatar); all state comes from TitledEntityBase.
 */
public final class TextRecord extends TitledEntityBase {
}
