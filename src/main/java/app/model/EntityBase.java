/*
 * Base record that passes DifficultyRelationKind.instance to the SyncRecord constructor. Its
 * getters read completion time, points and id from the values map under that schema's columns.
 * Parcels rebuild PlaceholderRecord objects through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordId;
import app.sync.SyncRecord;

public abstract class EntityBase extends SyncRecord {
    /**
     * Field initialisers run after the super constructor, so this cast sees whatever table that
     * constructor left. It throws ClassCastException unless the table is a
     * DocumentationDifficultyTable.
     */
    public final DocumentationDifficultyTable schema = (DocumentationDifficultyTable) table;

    public EntityBase() {
        super(DifficultyRelationKind.instance);
    }

    public final Long getCompletionTime() {
        return (Long) values.get(this.schema.completionTimeColumn);
    }

    public final Long getReferenceId() {
        // The id is stored as a RecordId; when none is set, this returns null instead of
        // unwrapping.
        RecordId t = (RecordId) values.get(this.schema.idColumn);
        if (t == null) {
            return null;
        }
        return t.getValue();
    }

    public final Long getPoints() {
        return (Long) values.get(this.schema.pointsColumn);
    }

    /**
     * Creates a PlaceholderRecord and lets readFromParcel fill it.
     */
    public static final Parcelable.Creator<PlaceholderRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            SyncRecord r = new PlaceholderRecord();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public final Object[] newArray(int size) {
            return new PlaceholderRecord[size];
        }
    };
}
