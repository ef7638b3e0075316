package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * Typed accessors over the shared values map; schema is this record's table, cast to ShareTimeTableBase.
 */
public abstract class WorldBase extends SyncRecord {

	public static final Parcelable.Creator<PlainRecord> CREATOR = new Parcelable.Creator<PlainRecord>() {
		@Override
		public PlainRecord createFromParcel(Parcel parcel) {
			PlainRecord simpleRecord = new PlainRecord();
			simpleRecord.readFromParcel(parcel);
			return simpleRecord;
		}

		@Override
		public PlainRecord[] newArray(int length) {
			return new PlainRecord[length];
		}
	};

	public final ShareTimeTableBase schema;

	/**
	 * Returns null when no local id is stored.
	 */
	public Integer getLocalId() {
		return (Integer)values.get(schema.localId);
	}

	/**
	 * Returns null when no record id is stored; otherwise it unwraps the RecordId.
	 */
	public Long getRecordId() {
		RecordId recordId = (RecordId)values.get(schema.recordId);
		if (recordId == null) {
			return null;
		}
		return recordId.getValue();
	}

	public String getTitle() {
		return (String)values.get(schema.title);
	}

	public String getIcon() {
		return (String)values.get(schema.icon);
	}

	public WorldBase() {
		super(ShareTimeTable.instance);
		// Fails with ClassCastException if the table passed to the super constructor is not a
		// ShareTimeTableBase.
		schema = (ShareTimeTableBase)table;
	}
}
