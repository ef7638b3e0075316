package app.model;

/**
 * A record of the RecordType table; all state comes from RecordBase.
 */
public final class TypedRecord extends RecordBase {
}
