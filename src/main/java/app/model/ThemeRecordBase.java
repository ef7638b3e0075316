/*
 * A SyncRecord built with ThemeTable2.instance whose schema field is the inherited table cast to
 * ThemeTable. Its CREATOR rebuilds AppSettings records from a parcel. Getters cast entries of the
 * inherited values map by schema key. getThemeRecord reconciles the cached background relation
 * with the stored background id, loading through RoomHolder.instance when they differ.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.SyncRecord;

import java.util.HashMap;

public abstract class ThemeRecordBase extends SyncRecord {
	public static final Parcelable.Creator<AppSettings> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(final Parcel source) {
			SyncRecord record = new AppSettings();
			record.readFromParcel(source);
			return record;
		}

		@Override
		public final Object[] newArray(final int size) {
			return new AppSettings[size];
		}
	};
	public final ThemeTable schema = (ThemeTable) table;

	public ThemeRecordBase() {
		super(ThemeTable2.instance);
	}

	public final ThemeRecord getThemeRecord() {
		final ThemeTable schema = this.schema;
		ThemeRecord record = (ThemeRecord) getRelatedRecord(schema.backgroundRelation);
		final RecordId backgroundValue = (RecordId) values.get(schema.backgroundId);
		Long backgroundId;
		// With no stored id, the cached record supplies its own id, so a cached record is then
		// returned unchanged.
		if(backgroundValue == null) {
			ThemeRecord relatedRecord = (ThemeRecord) getRelatedRecord(schema.backgroundRelation);
			if(relatedRecord != null)
				backgroundId = relatedRecord.getId();
			else
				backgroundId = null;
		}
		else {
			backgroundId = backgroundValue.getValue();
		}

		// Example: stored id 7 and cached record id 9. The cache is cleared, record 7 is looked
		// up, cached and returned.
		if(record != null) {
			if(record.getId().equals(backgroundId))
				return record;
			setRelated(schema.backgroundRelation, null);
		}

		// The lookup result is cached and returned even when findRecord yields null.
		if(backgroundId != null) {
			ThemeRecord found = (ThemeRecord) RoomHolder.instance.findRecord(backgroundId);
			setRelated(schema.backgroundRelation, found);
			return found;
		}
		return null;
	}

	public final String getLabel() {
		return (String) values.get(schema.color1);
	}

	public final String getImagePath() {
		return (String) values.get(schema.color3);
	}

	public final String getDarkColor() {
		return (String) values.get(schema.randomCategoryIcon);
	}

	public final String getIcon() {
		return (String) values.get(schema.userIcon);
	}

	/**
	 * Null clears id. Any other value is stored as a RecordId bound to this schema.
	 */
	public final void setParentId(Long value) {
		HashMap<FieldKey, Object> localHashMap = values;
		ThemeTable schema = this.schema;
		localHashMap.put(schema.id, value == null? null: new RecordId(value, schema));
	}
}
