/*
 * Seals the two-argument createRecord overload for every subclass so it always returns null.
 */
package app.sync;

import android.database.Cursor;

public abstract class RecordTable extends BaseTable {
    @Override
    public final SyncRecord createRecord(Cursor cursor, String recordId) {
        return null;
    }
}
