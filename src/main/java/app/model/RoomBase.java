/*
 * Maps background rows for the sync layer. The constructor names the table and allows reading and
 * writing. defineFields registers the id, the bookkeeping fields, the images flag and the video
 * column. defineRelations links the categories whose theme_schema column holds this row's id.
 * createRecord builds a ThemeRecord from a cursor row, or returns null when the row is absent.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "background" table: the background images of a theme (ThemeRecord).
 */
public abstract class RoomBase extends BaseTable {
    public FieldKey id;
    /** Whether the background shows its categories' images (else the video). */
    public FieldKey imagesEnabledKey;
    /** The background video's URL. */
    public FieldKey videoKey;
    /** The categories (GroupHolder rows) whose theme_schema is this background. */
    public Relation categoriesKey;

    public RoomBase() {
        super();
        tableName = "background";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        this.id = new FieldKey();
        this.id.name = "id";
        this.id.columnName = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.generated = true;
        addField(this.id);
        // Here the bookkeeping fields are added right after the primary key, before images_enabled
        // and video, rather than last.
        addBookkeepingFields();
        imagesEnabledKey = new FieldKey();
        imagesEnabledKey.name = "images_enabled";
        imagesEnabledKey.columnName = "images_enabled";
        // primaryKey and generated are not set on these two keys, so they keep FieldKey's
        // defaults.
        imagesEnabledKey.type = 24;
        imagesEnabledKey.storageType = 2;
        imagesEnabledKey.nullable = true;
        addField(imagesEnabledKey);
        videoKey = new FieldKey();
        videoKey.name = "video";
        videoKey.columnName = "video";
        videoKey.type = 6;
        videoKey.storageType = 8;
        videoKey.nullable = true;
        addField(videoKey);
    }

    @Override
    public void defineRelations() {
        categoriesKey = new Relation();
        // GroupHolder.instance must already be built and its fields defined before this runs.
        // Otherwise this line throws a NullPointerException, or themeSchemaColumn is passed as
        // null.
        categoriesKey.relatedTable = GroupHolder.instance;
        categoriesKey.ownerTable = RoomHolder.instance;
        categoriesKey.name = "categories";
        categoriesKey.inverseName = "theme_schema";
        categoriesKey.kind = 2;
        // The remote key is this table's id and the local key is the category's theme_schema
        // column, so the link runs from each category back to its background.
        categoriesKey.addRemoteKey(id);
        categoriesKey.addLocalKey(GroupHolder.instance.themeSchemaColumn);
        addRelation(categoriesKey);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        ThemeRecord record = new ThemeRecord();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
