/*
 * Base record for quiz results, bound to QuizResultSchema.instance, with a Parcelable creator that
 * rebuilds QuizResult objects through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * The result of one quiz attempt: tries, qualification, points, right and wrong answers, end date.
 */
public abstract class QuizResultBase extends SyncRecord {
    public static final Parcelable.Creator<QuizResult> CREATOR = new Parcelable.Creator<QuizResult>() {
        @Override
        public QuizResult createFromParcel(Parcel parcel) {
            QuizResult result = new QuizResult();
            result.readFromParcel(parcel);
            return result;
        }

        @Override
        public QuizResult[] newArray(int length) {
            return new QuizResult[length];
        }
    };

    public final QuizResultSchema typedTable;

    public QuizResultBase() {
        super(QuizResultSchema.instance);
        // The record's table cast to QuizResultSchema, so subclasses reach its field keys
        // directly. The schema must be built before any QuizResult, since super receives whatever
        // instance holds.
        typedTable = (QuizResultSchema) table;
    }
}
