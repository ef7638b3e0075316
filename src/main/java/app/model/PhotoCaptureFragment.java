/*
 * Describes the media table to the sync layer. The constructor sets the name and read-write sync
 * mode, and defineFields registers an id, a media id and a MIME type column followed by the
 * bookkeeping fields. createRecord turns a cursor row into a MediaItem. No relations are declared.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "media" table: media files (MediaItem records), each with its media id and MIME type.
 */
public abstract class PhotoCaptureFragment extends BaseTable {
    /**
     * Read as "id" but stored as "oid". It is the only primary-key and generated field here.
     */
    public FieldKey idColumn;
    public FieldKey mediaIdColumn;
    public FieldKey mimeTypeColumn;

    public PhotoCaptureFragment() {
        super();
        tableName = "media";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.mediaIdColumn = new FieldKey();
        this.mediaIdColumn.name = "media_id";
        this.mediaIdColumn.columnName = "media_id";
        this.mediaIdColumn.type = 3;
        this.mediaIdColumn.storageType = 1;
        this.mediaIdColumn.primaryKey = false;
        this.mediaIdColumn.nullable = true;
        this.mediaIdColumn.generated = false;
        addField(this.mediaIdColumn);
        this.mimeTypeColumn = new FieldKey();
        this.mimeTypeColumn.name = "mime_type";
        this.mimeTypeColumn.columnName = "mime_type";
        this.mimeTypeColumn.type = 6;
        this.mimeTypeColumn.storageType = 8;
        this.mimeTypeColumn.primaryKey = false;
        this.mimeTypeColumn.nullable = true;
        this.mimeTypeColumn.generated = false;
        addField(this.mimeTypeColumn);
        // Bookkeeping fields follow the three columns, so they come last in the field order.
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
    }

    /**
     * Same as passing a null prefix.
     */
    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A cursor with no row for this prefix yields null rather than an empty MediaItem.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        MediaItem record = new MediaItem();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
