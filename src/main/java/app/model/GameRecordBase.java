package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * CREATOR rebuilds an OpponentPrivacySettings from a parcel. The schema cast runs after super(...)
 * and throws if the table is not a GameRecordColumns.
 */
public abstract class GameRecordBase extends SyncRecord {
	public static final Parcelable.Creator<OpponentPrivacySettings> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(final Parcel source) {
			SyncRecord record = new OpponentPrivacySettings();
			record.readFromParcel(source);
			return record;
		}

		@Override
		public final Object[] newArray(final int size) {
			return new OpponentPrivacySettings[size];
		}
	};
	public final GameRecordColumns columns = (GameRecordColumns) table;

	public GameRecordBase() {
		super(ProfileCustomizationTable.instance);
	}
}
