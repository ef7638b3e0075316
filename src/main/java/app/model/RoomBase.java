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
        FieldKey key1 = new FieldKey();
        key1.name = "status";
        key1.columnName = "status";
        key1.type = 25;
        key1.storageType = 6;
        key1.primaryKey = false;
        key1.nullable = true;
        key1.generated = false;
        addField(key1);
        stateField = key1;
        FieldKey key2 = new FieldKey();
        key2.name = "useralta";
        key2.columnName = "useralta";
        key2.type = 3;
        key2.storageType = 1;
        key2.primaryKey = false;
        key2.nullable = true;
        key2.generated = false;
        addField(key2);
        FieldKey key3 = new FieldKey();
        key3.name = "usermod";
        key3.columnName = "usermod";
        key3.type = 3;
        key3.storageType = 1;
        key3.primaryKey = false;
        key3.nullable = true;
        key3.generated = false;
        addField(key3);
        FieldKey key4 = new FieldKey();
        key4.name = "userbaja";
        key4.columnName = "userbaja";
        key4.type = 3;
        key4.storageType = 1;
        key4.primaryKey = false;
        key4.nullable = true;
        key4.generated = false;
        addField(key4);
        FieldKey key5 = new FieldKey();
        key5.name = "fechaalta";
        key5.columnName = "fechaalta";
        key5.type = 1;
        key5.storageType = 1;
        key5.primaryKey = false;
        key5.nullable = true;
        key5.generated = false;
        addField(key5);
        versionField = key5;
        FieldKey key6 = new FieldKey();
        key6.name = "fechamod";
        key6.columnName = "fechamod";
        key6.type = 1;
        key6.storageType = 1;
        key6.primaryKey = false;
        key6.nullable = true;
        key6.generated = false;
        addField(key6);
        timestampField = key6;
        FieldKey key7 = new FieldKey();
        key7.name = "fechabaja";
        key7.columnName = "fechabaja";
        key7.type = 1;
        key7.storageType = 1;
        key7.primaryKey = false;
        key7.nullable = true;
        key7.generated = false;
        addField(key7);
        deletedField = key7;
        FieldKey key8 = new FieldKey();
        key8.name = "sin_version";
        key8.columnName = "sin_version";
        key8.type = 1;
        key8.storageType = 1;
        key8.primaryKey = false;
        key8.nullable = true;
        key8.generated = false;
        addField(key8);
        imagesEnabledKey = new FieldKey();
        imagesEnabledKey.name = "images_enabled";
        imagesEnabledKey.columnName = "images_enabled";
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
        categoriesKey.relatedTable = GroupHolder.instance;
        categoriesKey.ownerTable = RoomHolder.instance;
        categoriesKey.name = "categories";
        categoriesKey.inverseName = "theme_schema";
        categoriesKey.kind = 2;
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
