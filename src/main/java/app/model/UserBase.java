/*
 * Base for records on ActiveInstance.instance, reading cover, ETA, mode, the outstanding, index
 * and tab titles, and the fixed flag. Its parcel creator rebuilds CourseUnit instances.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;
import java.util.Date;

/**
 * Typed getters over the values map for a learning path record; each returns null when its column
 * is unset.
 */
public abstract class UserBase extends SyncRecord {

	/**
	 * createFromParcel makes a blank CourseUnit and lets readFromParcel fill it.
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

	public Integer getCover() {
		return (Integer)values.get(schema.coverColumn);
	}
	/**
	 * Returns the ETA column, stored as a Date.
	 */
	public Date getDuration() {
		return (Date)values.get(schema.etaColumn);
	}
	public Integer getMode() {
		return (Integer)values.get(schema.modeColumn);
	}
	public String getOutstandingTitle() {
		return (String)values.get(schema.outstandingTitleColumn);
	}
	public Boolean getFixed() {
		return (Boolean)values.get(schema.fixedColumn);
	}
	public String getIndexTitle() {
		return (String)values.get(schema.indexTitleColumn);
	}
	public String getCoursesTabTitle() {
		return (String)values.get(schema.coursesTabTitleColumn);
	}
	public String getMaterialsTabTitle() {
		return (String)values.get(schema.materialsTabTitleColumn);
	}

	/**
	 * schema is the table passed to super, cast to ContextBase; a different table type throws
	 * ClassCastException.
	 */
	public UserBase() {
		super(ActiveInstance.instance);
		schema = (ContextBase)table;
	}
}
