/*
 * Base for records bound to LocaleTable.instance, with a parcel creator that rebuilds
 * SettingsRecord instances.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;

public abstract class SettingsBase extends SyncRecord {

	public static final Parcelable.Creator<SettingsRecord> CREATOR = new Parcelable.Creator<SettingsRecord>() {
		@Override
		public SettingsRecord createFromParcel(Parcel parcel) {
			SettingsRecord record = new SettingsRecord();
			record.readFromParcel(parcel);
			return record;
		}
		@Override
		public SettingsRecord[] newArray(int length) {
			return new SettingsRecord[length];
		}
	};

	public SettingsBase() {
		super(LocaleTable.instance);
		// The cast throws ClassCastException when the table is not a SettingsSchema.
		SettingsSchema schema = (SettingsSchema)table;
	}
}
