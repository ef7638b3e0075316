package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * An entry of the activity feed (who did what on which document), read from the server's JSON.
 */
public abstract class ActivityBase extends SyncRecord {
    public static final Parcelable.Creator<ActivityItem> CREATOR = new Parcelable.Creator<ActivityItem>() {
        @Override
        public ActivityItem createFromParcel(Parcel parcel) {
            ActivityItem item = new ActivityItem();
            item.readFromParcel(parcel);
            return item;
        }

        @Override
        public ActivityItem[] newArray(int length) {
            return new ActivityItem[length];
        }
    };

    public final ActivitySchema schema;

    public ActivityBase() {
        super(ActivitySchema.instance);
        schema = (ActivitySchema) table;
    }
}
