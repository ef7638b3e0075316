/*
 * Abstract SyncRecord bound to DefaultDocumentRepository.instance. Its CREATOR rebuilds
 * GameParcelable objects from a parcel through readFromParcel and makes typed GameParcelable
 * arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ParcelableRecord extends SyncRecord
{
    public static final Parcelable.Creator<GameParcelable> CREATOR;

    static
    {
        CREATOR = new Parcelable.Creator() {

            @Override
            public final Object createFromParcel(Parcel parcel)
            {
                SyncRecord record = new GameParcelable();
                record.readFromParcel(parcel);
                return record;
            }

            @Override
            public final Object[] newArray(int size)
            {
                // Returns GameParcelable[] rather than Object[], matching CREATOR's declared
                // element type.
                return new GameParcelable[size];
            }
        };
    }

    public ParcelableRecord()
    {
        super(DefaultDocumentRepository.instance);
        DocumentRepository table = (DocumentRepository) this.table;
    }
}
