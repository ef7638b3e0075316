/*
 * A parcelable record of the background table. The Creator rebuilds one through the no-arg
 * constructor and readFromParcel, and getId reads the id through the RoomBase schema.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * A theme's background (table background), reached through ThemeRecordBase.getThemeRecord().
 */
public final class ThemeRecord extends SyncRecord {
    public static final Parcelable.Creator<ThemeRecord> CREATOR = new Parcelable.Creator<ThemeRecord>() {
        @Override
        public ThemeRecord createFromParcel(Parcel parcel) {
            ThemeRecord record = new ThemeRecord();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public ThemeRecord[] newArray(int size) {
            return new ThemeRecord[size];
        }
    };

    /**
     * The same table object as this.table, cast to RoomBase so that its id key can be reached.
     */
    public final RoomBase schema;

    public ThemeRecord() {
        // RoomHolder.instance must already be constructed.
        super(RoomHolder.instance);
        this.schema = (RoomBase) this.table;
    }

    public final Long getId() {
        return (Long) getValue(this.schema.id);
    }
}
