package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ParcelableEntity extends SyncRecord {
    /**
     * The creator rebuilds CourseTab instances, not instances of this class, filling them
     * through readFromParcel.
     */
    public static final Parcelable.Creator<CourseTab> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel argument) {
            SyncRecord userTokenRecord = new CourseTab();
            userTokenRecord.readFromParcel(argument);
            return userTokenRecord;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int argument) {
            return new CourseTab[argument];
        }
    };

    public ParcelableEntity() {
        // ActivityHolder.instance must already be constructed. The record is bound to whatever table
        // it holds at this moment.
        super(ActivityHolder.instance);
        UserTokenTable tableSchema = (UserTokenTable) this.table;
    }
}
