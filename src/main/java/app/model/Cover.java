package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

import java.util.ArrayList;

/**
 * Base of the section record of a learning path (table section), read from the path's JSON. Its
 * items are the documents it shows, in order.
 */
public abstract class Cover extends SyncRecord {

    public static final Parcelable.Creator<Section3> CREATOR = new Parcelable.Creator<Section3>() {
        @Override
        public Section3 createFromParcel(Parcel parcel) {
            Section3 record = new Section3();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public Section3[] newArray(int size) {
            return new Section3[size];
        }
    };

    public final SessionBase columns = (SessionBase) table;
    public final ArrayList<ContentItem> items = new ArrayList<>();

    public Cover() {
        super(CurrentSession.instance);
    }

    public final ArrayList<ContentItem> getItems() {
        return items;
    }

    public final void addItem(ContentItem item) {
        items.add(item);
    }
}
