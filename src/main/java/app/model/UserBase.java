package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;
import java.util.Date;

/**
 * Typed getters over the values map for a user-like record; each returns null when its column is
 * unset.
 */
public abstract class UserBase extends SyncRecord {

	/**
	 * Parcels are restored as CourseUnit instances, whatever subclass was written.
	 */
	public static final Parcelable.Creator<CourseUnit> CREATOR = new Parcelable.Creator<CourseUnit>() {
		@Override
		public CourseUnit createFromParcel(Parcel parcel) {
			CourseUnit user = new CourseUnit();
			user.readFromParcel(parcel);
			return user;
		}
		@Override
		public CourseUnit[] newArray(int length) {
			return new CourseUnit[length];
		}
	};

	public final ContextBase schema;

	public Integer getRank() {
		return (Integer)values.get(schema.rank);
	}
	public Date getCreatedDate() {
		return (Date)values.get(schema.createdDate);
	}
	public Integer getLevel() {
		return (Integer)values.get(schema.level);
	}
	public String getNickname() {
		return (String)values.get(schema.nickname);
	}
	public Integer getPoints() {
		return (Integer)values.get(schema.points);
	}
	public Date getUpdatedDate() {
		return (Date)values.get(schema.updatedDate);
	}
	public Integer getTries() {
		return (Integer)values.get(schema.tries);
	}
	public String getEmail() {
		return (String)values.get(schema.email);
	}

	public UserBase() {
		super(ActiveInstance.instance);
		// Fails with ClassCastException unless the shared table is a ContextBase.
		schema = (ContextBase)table;
	}
}
