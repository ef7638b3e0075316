package app.model;

/**
 * A ranking (table ranking); all state comes from ParcelableRecordBase.
 */
public final class Ranking extends ParcelableRecordBase {
}
