/*
 * A parcelable pair of a string key and a long timestamp, written to and read from a Parcel one
 * field at a time.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CacheKey implements Parcelable {
    public String key;
    public long timestamp;

    public CacheKey() {
    }

    /**
     * Reads must follow the order of writeToParcel, string then long; swapping them would misread
     * the parcel.
     */
    public CacheKey(Parcel source) {
        this.key = source.readString();
        this.timestamp = source.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeLong(this.timestamp);
    }

    /**
     * Lets Android rebuild single CacheKey objects and CacheKey arrays from parcels.
     */
    public static final Parcelable.Creator<CacheKey> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new CacheKey(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CacheKey[size];
        }
    };
}
