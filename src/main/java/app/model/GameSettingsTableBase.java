/*
 * Base of bet records: a Parcelable CREATOR rebuilds GameSettingsTable objects from a Parcel, and
 * the constructor binds each record to LevelHolder.instance, whose table is exposed as columns.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the bet record (table bet).
 */
public abstract class GameSettingsTableBase extends SyncRecord {

    public static final Parcelable.Creator<GameSettingsTable> CREATOR = new Parcelable.Creator<GameSettingsTable>() {
        @Override
        public GameSettingsTable createFromParcel(Parcel parcel) {
            GameSettingsTable record = new GameSettingsTable();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public GameSettingsTable[] newArray(int size) {
            return new GameSettingsTable[size];
        }
    };

    /**
     * Casts the table passed to super; this throws ClassCastException if that table is not a
     * BetTable.
     */
    public final BetTable columns = (BetTable) table;

    public GameSettingsTableBase() {
        super(LevelHolder.instance);
    }
}
