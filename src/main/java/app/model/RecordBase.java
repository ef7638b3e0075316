/*
 * Base record that passes RecordType.instance to the SyncRecord constructor, with a creator that
 * rebuilds TypedRecord objects from parcels.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordTable;
import app.sync.SyncRecord;

public abstract class RecordBase extends SyncRecord {
    public RecordBase() {
        super(RecordType.instance);
        RecordTable table = (RecordTable) this.table;
    }

    /**
     * Creates a TypedRecord and fills it with readFromParcel.
     */
    public static final Parcelable.Creator<TypedRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            SyncRecord r = new TypedRecord();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public final Object[] newArray(int size) {
            return new TypedRecord[size];
        }
    };
}
