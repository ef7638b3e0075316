package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.SyncRecord;

/**
 * Schema base of SharedRecordB, the table of ItemRecord records (AbstractItemBase). Nothing in the tree reads its table or columns, so it defines none.
 */
public abstract class ItemTable extends BaseTable {
    @Override
    public void defineFields() {
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return null;
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        return null;
    }
}
