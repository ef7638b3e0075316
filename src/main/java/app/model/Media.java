/*
 * Abstract synced media record built on AppRepositories.instance. Its values are read through
 * PhotoCaptureFragment column keys, and unparcelling always yields a MediaItem.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordId;
import app.sync.SyncRecord;

public abstract class Media extends SyncRecord {

  public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel parcel) {
      SyncRecord record = new MediaItem();
      record.readFromParcel(parcel);
      return record;
    }

    @Override
    public final Object[] newArray(int size) {
      return new MediaItem[size];
    }
  };

  public final PhotoCaptureFragment columns = (PhotoCaptureFragment) table;

  public Media() {
    super(AppRepositories.instance);
  }

  public final Long getMediaId() {
    RecordId keyValue = (RecordId) values.get(columns.mediaIdColumn);
    // A stored key yields its id. With no key the result is null, and there is no fallback to a
    // related record.
    return keyValue == null ? null : keyValue.getValue();
  }

  public final String getMimeType() {
    return (String) values.get(columns.mimeTypeColumn);
  }
}
