package app.model;

import org.json.JSONObject;

import java.util.Date;

import app.sync.RecordId;

/**
 * A shared link of a world (table links): its name and expiration date.
 */
public final class Answer2 extends ItemBase {

    public Answer2() {
    }

    /**
     * Reads the values by the JSON names of the links columns. "expiration_date" is in seconds; a
     * missing or null one stores no date.
     */
    public Answer2(JSONObject json) {
        if (json.has("id")) {
            this.values.put(this.schema.recordId, new RecordId(json.optLong("id"), this.table));
        }
        this.values.put(this.schema.name, json.optString("name"));
        if (json.has("expiration_date") && !json.isNull("expiration_date")) {
            this.values.put(this.schema.date, new Date(json.optLong("expiration_date") * 1000L));
        }
        if (json.has("world_id")) {
            this.values.put(this.schema.worldIdColumn, new RecordId(json.optLong("world_id"), SharedRecordC.instance));
        }
    }
}
