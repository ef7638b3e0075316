package app.sync;

/**
 * How a table takes part in sync. Only TableSyncModeReadWrite tables move the last sync version
 * when a record is saved.
 */
public enum SyncMode {
    TableSyncModeReadWrite,
    TableSyncModeRead,
    TableSyncModeNone
}
