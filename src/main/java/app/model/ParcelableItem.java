package app.model;

/**
 * A wildcard a user holds (table wildcard); all state comes from ParcelableRecord2.
 */
public final class ParcelableItem extends ParcelableRecord2 {
}
