package app.model;

/**
 * A record of the SharedRecordB table; all state comes from AbstractItemBase.
 */
public final class ItemRecord extends AbstractItemBase {
}
