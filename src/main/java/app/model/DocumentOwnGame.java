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
}
