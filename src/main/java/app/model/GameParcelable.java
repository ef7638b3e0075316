package app.model;

/**
 * A record of the DefaultDocumentRepository table; all state comes from ParcelableRecord.
 */
public final class GameParcelable extends ParcelableRecord {
}
