package app.model;

import android.database.Cursor;

import app.sync.RecordTable;
import app.sync.SyncRecord;

/**
 * The one table of TypedRecord records (RecordBase). Nothing in the tree reads its table or
 * columns, so it defines none.
 */
public final class RecordType extends RecordTable {
    public static RecordType instance;

    public RecordType() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }

    @Override
    public void defineFields() {
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }
}
