package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * A user level (table level): its icon and colour, keyed by its id.
 */
public final class Level2 extends SyncRecord {
    public static final Parcelable.Creator<Level2> CREATOR = new Parcelable.Creator<Level2>() {
        @Override
        public Level2 createFromParcel(Parcel parcel) {
            Level2 record = new Level2();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public Level2[] newArray(int size) {
            return new Level2[size];
        }
    };

    public final LevelSchemaBase schema;

    public Level2() {
        // LevelSchema.instance must already be constructed.
        super(LevelSchema.instance);
        this.schema = (LevelSchemaBase) this.table;
    }

    /**
     * The level's id; null when none is stored.
     */
    public final Long getLevelKey() {
        RecordId id = (RecordId) this.values.get(this.schema.idColumn);
        return id == null ? null : id.getValue();
    }

    /**
     * Keys the level by the given user id (a null id clears the key).
     */
    public final void setUserId(Long userId) {
        this.values.put(this.schema.idColumn, userId == null ? null : new RecordId(userId, this.table));
    }

    /** The level's icon url (JSON "level_icon"). */
    public final String getEnabled() {
        return (String) this.values.get(this.schema.iconField);
    }

    /** The level's number: its id, -1 when none is stored. */
    public final int getRank() {
        Long id = getLevelKey();
        return id == null ? -1 : id.intValue();
    }
}
