package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.HashMap;

import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * The author of a document (table document_author): name, image and user_world_id of the user
 * who published it. It travels in Intents under "DOCUMENT_AUTHOR".
 */
public final class DocumentAuthor extends SyncRecord {
    public static final Parcelable.Creator<DocumentAuthor> CREATOR = new Parcelable.Creator<DocumentAuthor>() {
        @Override
        public DocumentAuthor createFromParcel(Parcel parcel) {
            DocumentAuthor record = new DocumentAuthor();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public DocumentAuthor[] newArray(int size) {
            return new DocumentAuthor[size];
        }
    };

    /**
     * The record's own table, typed; it hides SyncRecord.table so that callers read
     * author.table.name, image and userWorldId.
     */
    public final DocumentAuthorTable table;

    /** The values and the columns, under the names the document screen reads the author by. */
    public final HashMap<FieldKey, Object> userIdMap = values;
    public final DocumentAuthorTable author;

    public DocumentAuthor() {
        // Parent.instance must already be constructed.
        super(Parent.instance);
        this.table = (DocumentAuthorTable) super.table;
        this.author = this.table;
    }

    /**
     * Reads the "author" object of a document, {"id", "name", "image"}: its id is the author's
     * user, kept as user_world_id (table.key, which the detail screen compares with the signed
     * user's id) unless the object names a user_world_id of its own. The record's id is set only
     * when the object carries one; a missing doc_id reads 0.
     */
    public DocumentAuthor(JSONObject json) {
        this();
        if (json.has("id")) {
            this.values.put(this.table.keys.get(0), new RecordId(json.optLong("id"), this.table));
        }
        this.values.put(this.table.name, json.optString("name"));
        this.values.put(this.table.image, json.optString("image"));
        this.values.put(this.table.userWorldId, Long.valueOf(json.optLong("user_world_id", json.optLong("id"))));
        this.values.put(this.table.docId, Long.valueOf(json.optLong("doc_id")));
    }
}
