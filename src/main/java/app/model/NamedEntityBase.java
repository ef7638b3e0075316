/*
 * Base record that passes AppContext2.instance to the SyncRecord constructor and reads the title
 * through its LegalInfoTable schema; parcels rebuild BaseRecord objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class NamedEntityBase extends SyncRecord {

    /**
     * Runs after the super constructor; the cast throws ClassCastException unless the table it
     * left is a LegalInfoTable.
     */
    public final LegalInfoTable schema = (LegalInfoTable) table;

    public NamedEntityBase() {
        super(AppContext2.instance);
    }

    public final String getTitle() {
        return (String) values.get(this.schema.titleColumn);
    }

    /**
     * Creates a BaseRecord and fills it with readFromParcel.
     */
    public static final Parcelable.Creator<BaseRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            SyncRecord r = new BaseRecord();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public final Object[] newArray(int size) {
            return new BaseRecord[size];
        }
    };
}
