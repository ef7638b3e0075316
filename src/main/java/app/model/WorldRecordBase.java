package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.SyncRecord;

import java.util.HashMap;

public abstract class WorldRecordBase extends SyncRecord {
	/**
	 * Parcel read-back through CREATOR yields a Comment. The schema cast below runs after
	 * super(...) and throws if the table is not a WorldSchema.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(final Parcel source) {
			SyncRecord record = new Comment();
			record.readFromParcel(source);
			return record;
		}

		@Override
		public final Object[] newArray(final int size) {
			return new Comment[size];
		}
	};
	public final WorldSchema schema = (WorldSchema) table;

	public WorldRecordBase() {
		super(WorldRecordTable.instance);
	}

	public final String getName() {
		return (String) values.get(schema.name);
	}

	/**
	 * The stored idColumn pointer wins. Without it, the owner id of the cached userRelation record is
	 * used, and null when neither exists.
	 */
	public final Long getParentId() {
		final HashMap<FieldKey, Object> localHashMap = values;
		WorldSchema schema = this.schema;
		final RecordId worldId = (RecordId) localHashMap.get(schema.idColumn);
		if(worldId == null) {
			UserProfile relatedRecord = (UserProfile) getRelatedRecord(schema.userRelation);
			if(relatedRecord != null)
				return relatedRecord.getOwnerId();
			return null;
		}

		return worldId.getValue();
	}

	public final Long getTotalAnswers() {
		return (Long) values.get(schema.totalAnswers);
	}

	public final Long getId() {
		return (Long) getValue(schema.userIdColumn);
	}

	public final String getPollMode() {
		return (String) values.get(schema.pollMode);
	}

	public final void setName(String value) {
		values.put(this.schema.name, value);
	}

	/**
	 * Writes the idColumn key, not a separate worldId key. Clearing the cached relation matters
	 * when value is null. Without that step, getParentId would fall back to the stale related
	 * record's owner id instead of returning null.
	 */
	public final void setWorldId(final Long value) {
		final HashMap<FieldKey, Object> localHashMap = values;
		WorldSchema schema = this.schema;
		final Object relatedVal;
		if(value == null) {
			relatedVal = null;
		}
		else {
			relatedVal = new RecordId(value, ForeignKeyAction.instance);
		}
		localHashMap.put(schema.idColumn, relatedVal);
		setRelated(schema.userRelation, null);
	}
}
