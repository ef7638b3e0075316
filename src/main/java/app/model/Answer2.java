package app.model;

import android.content.Context;
import android.graphics.Color;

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
        this.values.put(this.schema.visitsKey, json.optInt("visits"));
        this.values.put(this.schema.daysLeftKey, json.optInt("days"));
        this.values.put(this.schema.textKey, json.optString("text"));
    }

    /** Whole days until the link expires, 0 once expired; -1 for a link without a date. */
    public final long getDaysLeft() {
        Date date = getDate();
        if (date == null) {
            return -1;
        }
        long left = date.getTime() - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + 86399999L) / 86400000L;
    }

    /** The days left as text ("3"); "-" for a link that never expires. */
    public final String getDurationText(Context context) {
        long days = getDaysLeft();
        return days < 0 ? "-" : String.valueOf(days);
    }

    /** Grey once expired, else the theme's main colour (grey without a theme). */
    public final int getDurationColor(Context context) {
        AppSettings settings = AppSettings.getInstance();
        return getDaysLeft() == 0 || settings == null ? Color.GRAY : settings.getMainColor();
    }

    /** The link's server id. */
    public final Long getId() {
        return getRecordId();
    }

    public final Long getLinkId() {
        return getRecordId();
    }

    public final Date getExpirationDate() {
        return getDate();
    }

    public final String formatDaysLeft(Context context) {
        return getDurationText(context);
    }

    public final int getStatusColor(Context context) {
        return getDurationColor(context);
    }
}
