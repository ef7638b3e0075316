package app.model;

/**
 * A record of the ConfigHolder table; all state comes from AbstractGroupBase.
 */
public final class GroupRecord extends AbstractGroupBase {
}
