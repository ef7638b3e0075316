package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sync.RecordId;

/**
 * The user's own game on a document (table own_game): code, score, count and order, with the
 * games played (ExamResult). It travels in Intents under "DOCUMENT_OWN".
 */
public final class DocumentOwnGame extends EntityWithGames {

    public DocumentOwnGame() {
    }

    /**
     * Reads the values by the JSON names of the own_game columns, then one game per object of
     * "games". An element that is not an object throws JSONException.
     */
    public DocumentOwnGame(JSONObject json) throws JSONException {
        if (json.has("id")) {
            this.values.put(this.columns.idColumn, new RecordId(json.optLong("id"), this.table));
        }
        if (json.has("document_id")) {
            this.values.put(this.columns.documentIdColumn, new RecordId(json.optLong("document_id"), ConfigHolder2.instance));
        }
        this.values.put(this.columns.codeField, json.optInt("code"));
        this.values.put(this.columns.scoreField, json.optDouble("score"));
        this.values.put(this.columns.countField, json.optInt("count"));
        this.values.put(this.columns.orderField, json.optInt("order"));
        this.values.put(this.columns.enabledKey, json.optBoolean("enabled", true));
        this.values.put(this.columns.titleKey, json.optString("title"));
        this.values.put(this.columns.attemptsKey, json.optInt("used_attempts"));
        this.values.put(this.columns.maxAttemptsKey, json.optInt("max_attempts"));
        this.values.put(this.columns.modeKey, json.optString("mode"));
        this.values.put(this.columns.totalQuestionsKey, json.optInt("total_questions"));
        JSONArray games = json.optJSONArray("games");
        if (games != null) {
            for (int i = 0; i < games.length(); i++) {
                addGame(new ExamResult(games.getJSONObject(i)));
            }
        }
    }

    public final Long getId() {
        return (Long) getValue(this.columns.idColumn);
    }

    /** The user's position in the game's ranking (order); 0 when unranked. */
    public final Integer getRank() {
        return getOrder();
    }

    /** The games played. */
    public final java.util.ArrayList<ExamResult> getResults() {
        return getGames();
    }

    /** The same table under the name the lists read the game's keys by. */
    public final GameKeys keys = columns;

    /** The attempts allowed (max_attempts); 0 when unlimited or unset. */
    public final Integer getAttempts() {
        Integer attempts = (Integer) this.values.get(this.columns.maxAttemptsKey);
        return attempts == null ? 0 : attempts;
    }

    /** The number of questions of the game (total_questions); 0 when unset. */
    public final Integer getTotalQuestions() {
        Integer total = (Integer) this.values.get(this.columns.totalQuestionsKey);
        return total == null ? 0 : total;
    }

    public final Integer getRanking() {
        return getRank();
    }

    /** The latest game played, whose time the lists show; null without games. */
    public final ExamResult getTimeRecord() {
        return getGames().size() > 0 ? getGames().get(0) : null;
    }

    /**
     * Makes the result the one game of this record, as when it comes back from the game screen.
     */
    public final void attachExamResult(ExamResult result) {
        java.util.ArrayList<ExamResult> games = new java.util.ArrayList<>();
        games.add(result);
        setRelated(this.columns.gamesRelation, games);
        if (this.transactional) {
            putRelation(games, "games");
        }
    }
}
