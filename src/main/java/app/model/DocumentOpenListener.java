/*
 * Gives review_questions_resume records their base: a Parcelable CREATOR that rebuilds EmptyModel
 * objects from a Parcel, and a constructor binding each record to
 * ReviewQuestionsResumeSchema.instance, whose table is exposed as columns.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the review questions resume record (table review_questions_resume).
 */
public abstract class DocumentOpenListener extends SyncRecord {

    public static final Parcelable.Creator<EmptyModel> CREATOR = new Parcelable.Creator<EmptyModel>() {
        @Override
        public EmptyModel createFromParcel(Parcel parcel) {
            // The record starts empty and readFromParcel fills it from the parcel's data.
            EmptyModel record = new EmptyModel();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public EmptyModel[] newArray(int size) {
            return new EmptyModel[size];
        }
    };

    /**
     * Casts the table passed to super; this throws ClassCastException if that table is not a
     * ReviewQuestionsResumeTable.
     */
    public final ReviewQuestionsResumeTable columns = (ReviewQuestionsResumeTable) table;

    public DocumentOpenListener() {
        super(ReviewQuestionsResumeSchema.instance);
    }
}
