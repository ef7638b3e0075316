/*
 * Base record that passes SessionHolder.instance to the SyncRecord constructor and views its table
 * as an AnswerPollTable; parcels rebuild AnswerRecord objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class PollAnswerBase extends SyncRecord {
    /**
     * Runs after the super constructor; the cast throws ClassCastException unless that table is an
     * AnswerPollTable.
     */
    public final AnswerPollTable schema = (AnswerPollTable) table;

    public PollAnswerBase() {
        super(SessionHolder.instance);
    }

    /**
     * Creates an AnswerRecord and fills it with readFromParcel.
     */
    public static final Parcelable.Creator<AnswerRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            SyncRecord r = new AnswerRecord();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public final Object[] newArray(int size) {
            return new AnswerRecord[size];
        }
    };
}
