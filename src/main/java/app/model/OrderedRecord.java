package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the question category record (table question_category).
 */
public abstract class OrderedRecord extends SyncRecord {

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            Category record = new Category();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public final QuestionCategoryTable columns = (QuestionCategoryTable) table;

    public OrderedRecord() {
        super(QuestionCategorySchema.instance);
    }

    public final Long getId() {
        return (Long) getValue(columns.primaryKey);
    }

    public final String getName() {
        return (String) values.get(columns.name);
    }

    public final void setTitle(String title) {
        values.put(columns.name, title);
    }

    public final String getImageUrl() {
        return (String) values.get(columns.image);
    }

    /**
     * The category's id as text (its oid): the wikiquiz category screens pass it on under this
     * name and Navigator reads it back as a number.
     */
    public final String getImagePath() {
        return String.valueOf(getId());
    }

    public final Integer getOrder() {
        return (Integer) values.get(columns.sortOrder);
    }
}
