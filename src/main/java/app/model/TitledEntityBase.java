/*
 * Base record that passes WorldTable.instance to the SyncRecord constructor and reads a string
 * through its WorldAvatarTable schema; parcels rebuild TextRecord objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class TitledEntityBase extends SyncRecord {
    /**
     * Runs after the super constructor; the cast throws ClassCastException unless that table is a
     * WorldAvatarTable.
     */
    public final WorldAvatarTable schema = (WorldAvatarTable) table;

    public TitledEntityBase() {
        super(WorldTable.instance);
    }

    /**
     * Returns the string stored under the schema's iconColumn.
     */
    public final String getTextValue() {
        return (String) values.get(this.schema.iconColumn);
    }

    /**
     * Creates a TextRecord and fills it with readFromParcel.
     */
    public static final Parcelable.Creator<TextRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            SyncRecord r = new TextRecord();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public final Object[] newArray(int size) {
            return new TextRecord[size];
        }
    };
}
