package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * A shortcut of a document (table shortcut). It is built from a document's or gallery item's JSON
 * that has a "resource", and travels in Intents under "SHORTCUT".
 */
public final class Shortcut extends SyncRecord {
    public static final Parcelable.Creator<Shortcut> CREATOR = new Parcelable.Creator<Shortcut>() {
        @Override
        public Shortcut createFromParcel(Parcel parcel) {
            Shortcut record = new Shortcut();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public Shortcut[] newArray(int size) {
            return new Shortcut[size];
        }
    };

    public final ShortcutBaseDao schema;

    public Shortcut() {
        // ShortcutDao.instance must already be constructed.
        super(ShortcutDao.instance);
        this.schema = (ShortcutBaseDao) this.table;
    }

    /**
     * Reads the values by the JSON names of the shortcut columns ("id", "document_id", "resource",
     * "resource_type", "name").
     */
    public Shortcut(JSONObject json) {
        this();
        if (json.has("id")) {
            this.values.put(this.schema.idColumn, new RecordId(json.optLong("id"), this.table));
        }
        if (json.has("document_id")) {
            this.values.put(this.schema.documentIdColumn, new RecordId(json.optLong("document_id"), ConfigHolder2.instance));
        }
        this.values.put(this.schema.targetColumn, json.optString("resource"));
        this.values.put(this.schema.typeColumn, json.optInt("resource_type"));
        this.values.put(this.schema.name, json.optString("name"));
    }

    public final Long getId() {
        return (Long) getValue(this.schema.idColumn);
    }

    public final Long getDocumentId() {
        return (Long) getValue(this.schema.documentIdColumn);
    }

    /** What the shortcut opens: a world, document or test id, or a URL, as text. */
    public final String getTarget() {
        return (String) this.values.get(this.schema.targetColumn);
    }

    /** The kind of target, as a ShortcutTypes code (ordinal + 1). */
    public final Integer getType() {
        return (Integer) this.values.get(this.schema.typeColumn);
    }

    /** The id (or page number) the shortcut opens, as text. */
    public final String getTargetId() {
        return getTarget();
    }

    /** The shortcut's value: the target it opens, as text. */
    public final String getValue() {
        return getTarget();
    }
}
