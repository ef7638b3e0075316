package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the tab record of a world (table tab): one screen of the main menu.
 */
public abstract class ScreenEntryBase extends SyncRecord {

    public static final Parcelable.Creator<ScreenFactory> CREATOR = new Parcelable.Creator<ScreenFactory>() {
        @Override
        public ScreenFactory createFromParcel(Parcel parcel) {
            ScreenFactory record = new ScreenFactory();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public ScreenFactory[] newArray(int size) {
            return new ScreenFactory[size];
        }
    };

    public final FolderRegistry schema = (FolderRegistry) table;

    public ScreenEntryBase() {
        super(FolderRegistry.instance);
    }

    /**
     * The screen type; 0 when unset.
     */
    public final int getType() {
        Integer type = (Integer) values.get(schema.typeColumn);
        return type == null ? 0 : type;
    }

    public final String getTitle() {
        return (String) values.get(schema.titleColumn);
    }

    public final Integer getParent() {
        return (Integer) values.get(schema.parentColumn);
    }

    public final Boolean getEnabled() {
        return (Boolean) values.get(schema.enabledColumn);
    }

    /** The tab's server id. */
    public final Long getId() {
        return (Long) getValue(schema.idColumn);
    }

    /** The screen type as a code, e.g. 25 for the list-mode documents tab. */
    public final Integer getCode() {
        return getType();
    }
}
