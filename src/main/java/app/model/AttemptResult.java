package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * The user's own test on a document (table own_test), with the attempts made at it. It travels in
 * Intents under "DOCUMENT_OWN".
 */
public final class AttemptResult extends SyncRecord {
    public static final Parcelable.Creator<AttemptResult> CREATOR = new Parcelable.Creator<AttemptResult>() {
        @Override
        public AttemptResult createFromParcel(Parcel parcel) {
            AttemptResult record = new AttemptResult();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public AttemptResult[] newArray(int size) {
            return new AttemptResult[size];
        }
    };

    public final AttemptResultDao schema;

    public AttemptResult() {
        // AttemptResultDao.instance must already be constructed.
        super(AttemptResultDao.instance);
        this.schema = (AttemptResultDao) this.table;
    }

    /**
     * Reads "id" and "document_id", then one attempt per object of "games". An element that is
     * not an object throws JSONException.
     */
    public AttemptResult(JSONObject json) throws JSONException {
        this();
        if (json.has("id")) {
            this.values.put(this.schema.idColumn, new RecordId(json.optLong("id"), this.table));
        }
        if (json.has("document_id")) {
            this.values.put(this.schema.documentIdColumn, new RecordId(json.optLong("document_id"), ConfigHolder2.instance));
        }
        this.values.put(this.schema.usedAttemptsColumn, json.optInt("used_attempts"));
        this.values.put(this.schema.maxAttemptsColumn, json.optInt("max_attempts"));
        this.values.put(this.schema.maxScoreColumn, json.optDouble("max_score", 0));
        this.values.put(this.schema.enabledKey, json.optBoolean("enabled", true));
        if (json.has("answer")) {
            this.values.put(this.schema.answerColumn, json.optString("answer"));
        }
        JSONArray games = json.optJSONArray("games");
        if (games != null) {
            for (int i = 0; i < games.length(); i++) {
                addGame(new ExamResult(games.getJSONObject(i)));
            }
        }
    }

    public final Long getId() {
        return (Long) getValue(this.schema.idColumn);
    }

    public final Long getDocumentId() {
        return (Long) getValue(this.schema.documentIdColumn);
    }

    /**
     * Appends an attempt; the list is created on first use and, for transactional records, handed
     * to putRelation under "games".
     */
    public final void addGame(ExamResult game) {
        ArrayList list = getRelatedList(this.schema.gamesRelation);
        if (list == null) {
            list = new ArrayList();
            setRelated(this.schema.gamesRelation, list);
        }
        list.add(game);
        if (this.transactional) {
            putRelation(list, "games");
        }
    }

    /**
     * The attempts: loaded from PaymentSchema by document id on first use and cached. Without a
     * document id an empty list is returned and not cached.
     */
    public final ArrayList<ExamResult> getGames() {
        ArrayList list = getRelatedList(this.schema.gamesRelation);
        if (list == null) {
            if (getDocumentId() == null) {
                return new ArrayList<>();
            }
            boolean wasTransactional = this.transactional;
            this.transactional = false;
            list = PaymentSchema.instance.findAllBy(PaymentSchema.instance.parentField, getDocumentId());
            setRelated(this.schema.gamesRelation, list);
            this.transactional = wasTransactional;
        }
        return list;
    }

    public final Integer getUsedAttempts() {
        return (Integer) getValue(this.schema.usedAttemptsColumn);
    }

    public final Integer getMaxAttempts() {
        return (Integer) getValue(this.schema.maxAttemptsColumn);
    }

    public final Double getMaxScore() {
        return (Double) getValue(this.schema.maxScoreColumn);
    }

    /** The answer sent with the test (a gallery answer), or null. */
    public final String getAnswer() {
        return (String) getValue(this.schema.answerColumn);
    }

    /** The attempt with the highest qualification, or null without attempts. */
    public final ExamResult getBestAttempt() {
        ExamResult best = null;
        for (ExamResult game : getGames()) {
            if (best == null || (game.getAmount() != null && (best.getAmount() == null || game.getAmount() > best.getAmount()))) {
                best = game;
            }
        }
        return best;
    }

    /** The same table under the name the lists read the test's keys by. */
    public final AttemptResultDao keys = (AttemptResultDao) this.table;

    /** The latest attempt, or null when the test was not taken. */
    public final ExamResult getResult() {
        return getGames().size() > 0 ? getGames().get(0) : null;
    }

    /** When the latest attempt ended, or null when the test was not taken. */
    public final java.util.Date getFinishedAt() {
        return getResult() == null ? null : getResult().getDate();
    }

    /**
     * Makes the result the one attempt of this record, as when it comes back from the test screen.
     */
    public final void attachExamResult(ExamResult result) {
        ArrayList<ExamResult> games = new ArrayList<>();
        games.add(result);
        setRelated(this.schema.gamesRelation, games);
        if (this.transactional) {
            putRelation(games, "games");
        }
    }
}
