/*
 * Base for records bound to ContentTable.instance, exposing id, date and name from the values map.
 * Its parcel creator rebuilds Answer2 records.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.RecordId;
import app.sync.SyncRecord;
import java.util.Date;

public abstract class ItemBase extends SyncRecord {

	public static final Parcelable.Creator<Answer2> CREATOR = new Parcelable.Creator<Answer2>() {
		@Override
		public Answer2 createFromParcel(Parcel parcel) {
			// A blank Answer2 is created first, then readFromParcel fills it from the parcel.
			Answer2 item = new Answer2();
			item.readFromParcel(parcel);
			return item;
		}

		@Override
		public Answer2[] newArray(int length) {
			return new Answer2[length];
		}
	};

	public final ContentTableBase schema;

	/**
	 * Unwraps the stored RecordId; returns null when no id is set.
	 */
	public Long getRecordId() {
		RecordId recordId = (RecordId)values.get(schema.recordId);
		if (recordId == null) {
			return null;
		}
		return recordId.getValue();
	}

	public Date getDate() {
		return (Date)values.get(schema.date);
	}

	public String getName() {
		return (String)values.get(schema.name);
	}

	public ItemBase() {
		super(ContentTable.instance);
		schema = (ContentTableBase)table;
	}
}
