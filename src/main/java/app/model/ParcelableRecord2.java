/*
 * Restores records from a parcel by creating a fresh ParcelableItem and letting readFromParcel
 * fill it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Records built from this class are bound to CurrentMenu.instance. Their parcel CREATOR
 * produces ParcelableItem instances.
 */
public abstract class ParcelableRecord2 extends SyncRecord {
    public ParcelableRecord2() {
        super(CurrentMenu.instance);
        // Throws ClassCastException unless the table set by the super call is a RecordHandler.
        RecordHandler handler = (RecordHandler) this.table;
    }

    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            SyncRecord item = new ParcelableItem();
            item.readFromParcel(parcel);
            return item;
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of length i in which every slot is null.
            return new ParcelableItem[i];
        }
    };
}
