package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;
import app.util.ColorUtils;

import java.util.ArrayList;

/**
 * Base of the own poll record of a document (table documentation_own_poll); its id is the
 * document's id. Its games are the attempts stored under it.
 */
public abstract class WorldDetailsBase extends SyncRecord {

    public static final Parcelable.Creator<WorldDetails> CREATOR = new Parcelable.Creator<WorldDetails>() {
        @Override
        public WorldDetails createFromParcel(Parcel parcel) {
            WorldDetails record = new WorldDetails();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public WorldDetails[] newArray(int size) {
            return new WorldDetails[size];
        }
    };

    public final OwnPollTable schema = (OwnPollTable) table;

    public WorldDetailsBase() {
        super(DocumentRelationTable.instance);
    }

    public final Long getId() {
        return (Long) getValue(schema.id);
    }

    /**
     * The header colour is the poll's dark colour, stored with its '#'.
     */
    public final int getHeaderColor() {
        return ColorUtils.parseColor((String) values.get(schema.darkColor));
    }

    /**
     * Loads the games stored under this poll's id on first use and caches them; with no id, a new
     * empty list that is not cached.
     */
    public final ArrayList<ExamResult> getGames() {
        ArrayList list = getRelatedList(schema.parentGamesLink);
        if (list == null) {
            if (getId() != null) {
                boolean transactional = this.transactional;
                this.transactional = false;
                PaymentTable dao = PaymentSchema.instance;
                list = dao.findAllBy(dao.parentField, getId());
                setRelated(schema.parentGamesLink, list);
                this.transactional = transactional;
            } else {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * Appends to the cached games without loading stored ones first; when transactional, the
     * whole list goes to putRelation.
     */
    public final void addGame(ExamResult game) {
        ArrayList list = getRelatedList(schema.parentGamesLink);
        if (list == null) {
            list = new ArrayList<>();
            setRelated(schema.parentGamesLink, list);
        }
        list.add(game);
        if (transactional) {
            putRelation(list, "games");
        }
    }
}
