/*
 * Base class for synced records bound to the DocumentOwnGameDao table; it reaches that table's
 * column and relation keys through the columns field. Games are held as a related list. addGame
 * appends to the list and creates it on first use. getGames loads the list once from the
 * PaymentSchema table by parent id. The parent id comes from the document id column or, failing
 * that, from the related parent Document.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.SyncRecord;

public abstract class EntityWithGames extends SyncRecord {
    /**
     * The creator rebuilds DocumentOwnGame instances through readFromParcel.
     */
    public static final Parcelable.Creator<DocumentOwnGame> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            SyncRecord scoreRecord = new DocumentOwnGame();
            scoreRecord.readFromParcel(parcel);
            return scoreRecord;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new DocumentOwnGame[i];
        }
    };
    /**
     * The table cast once to its concrete type, so the getters can reach its typed keys.
     */
    public final BaseAlertDialog columns;

    public EntityWithGames() {
        // DocumentOwnGameDao.instance must exist before any record is created, and its table must
        // be a BaseAlertDialog, or the cast fails.
        super(DocumentOwnGameDao.instance);
        this.columns = (BaseAlertDialog)this.table;
    }

    public final void addGame(ExamResult gameData) {
        BaseAlertDialog baseAlertDialog = this.columns;
        ArrayList list = getRelatedList(baseAlertDialog.gamesRelation);
        // The first addGame creates and registers the list. From then on getGames returns this
        // list and does not load from the PaymentSchema table.
        if (list == null) {
            list = new ArrayList();
            setRelated(baseAlertDialog.gamesRelation, list);
        }
        list.add(gameData);
        // The relation is also written through putRelation only when the record is in
        // transactional mode.
        if (this.transactional) {
            putRelation(list, "games");
        }
    }

    /**
     * Loads games from the PaymentSchema table by parent id on the first call and caches them. transactional is
     * cleared for the load and restored afterwards, so the cached list is set in non-transactional
     * mode.
     */
    public final ArrayList<ExamResult> getGames() {
        BaseAlertDialog baseAlertDialog = this.columns;
        ArrayList list = getRelatedList(baseAlertDialog.gamesRelation);
        if (list == null) {
            // With no parent id, an empty list is returned without setRelated. The next call
            // builds another empty list.
            if (getParentId() != null) {
                boolean wasTransactional = this.transactional;
                this.transactional = false;
                PaymentTable gameRecordTable = PaymentSchema.instance;
                list = gameRecordTable.findAllBy(gameRecordTable.parentField, getParentId());
                setRelated(baseAlertDialog.gamesRelation, list);
                this.transactional = wasTransactional;
            } else {
                list = new ArrayList();
            }
        }
        return list;
    }

    /**
     * This getter and the ones below return null when the column has no value. A value of another
     * type throws ClassCastException.
     */
    public final Integer getCode() {
        return (Integer) this.values.get(this.columns.codeField);
    }

    public final Double getScore() {
        return (Double) this.values.get(this.columns.scoreField);
    }

    public final Integer getCount() {
        return (Integer) this.values.get(this.columns.countField);
    }

    public final Long getParentId() {
        HashMap<FieldKey, Object> hashMap = this.values;
        BaseAlertDialog baseAlertDialog = this.columns;
        // A stored document id takes priority over the parent relation.
        RecordId recordPointer = (RecordId) hashMap.get(baseAlertDialog.documentIdColumn);
        if (recordPointer != null) {
            return recordPointer.getValue();
        }
        // Fallback when no id is stored: the parent Document's id, or null when no parent is
        // related.
        Document doc = (Document)getRelatedRecord(baseAlertDialog.parentRelation);
        if (doc == null) {
            return null;
        }
        return doc.getDocumentId();
    }

    public final Integer getOrder() {
        return (Integer) this.values.get(this.columns.orderField);
    }
}
