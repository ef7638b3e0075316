/*
 * Record base for GroupHolder rows, with a Parcelable creator that rebuilds CategoryTable objects
 * from a parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the category record of a theme schema (the GroupHolder table).
 */
public abstract class CategoryBase extends SyncRecord {

    public static final Parcelable.Creator<CategoryTable> CREATOR = new Parcelable.Creator<CategoryTable>() {
        @Override
        public CategoryTable createFromParcel(Parcel parcel) {
            CategoryTable record = new CategoryTable();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public CategoryTable[] newArray(int size) {
            return new CategoryTable[size];
        }
    };

    /**
     * Field initializers run after super returns, so table is already GroupHolder.instance when it
     * is cast to GroupBase.
     */
    public final GroupBase keys = (GroupBase) table;

    public CategoryBase() {
        super(GroupHolder.instance);
    }
}
