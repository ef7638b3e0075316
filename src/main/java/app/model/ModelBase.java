/*
 * Reads a folder's visual mode from a synced record. The getters look up the canvas colour, the
 * background image and its size by the column keys of VisualModeTable, and CREATOR rebuilds
 * TileStyle records from a parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the visual mode record of a folder (table visual_mode).
 */
public abstract class ModelBase extends SyncRecord {

    public static final Parcelable.Creator<TileStyle> CREATOR = new Parcelable.Creator<TileStyle>() {
        @Override
        public TileStyle createFromParcel(Parcel parcel) {
            TileStyle record = new TileStyle();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public TileStyle[] newArray(int size) {
            return new TileStyle[size];
        }
    };

    /**
     * Hides SyncRecord's table behind the typed schema; the initializer runs after super(...)
     * returns, so it casts the table passed there.
     */
    public final VisualModeTable table = (VisualModeTable) super.table;

    public ModelBase() {
        super(VisualModeTable.instance);
    }

    public final String getCanvasColor() {
        return (String) values.get(table.canvasColorColumn);
    }

    public final String getBackgroundImage() {
        return (String) values.get(table.backgroundImageColumn);
    }

    public final Integer getBackgroundImageSize() {
        return (Integer) values.get(table.backgroundImageSizeColumn);
    }
}
