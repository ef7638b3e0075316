/*
 * Describes the visual_mode table to the sync layer: the constructor names it and makes it
 * read-write, defineFields registers its columns, and createRecord turns a cursor row into a
 * TileStyle filled by fillRecord. The constructor also stores itself in the static instance, so
 * the object built last is the one other code reaches.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * The one table of the visual modes of folders ("visual_mode"): how a folder's tiles are drawn
 * (TileStyle records).
 */
public final class VisualModeTable extends BaseTable {
    /**
     * Set by each construction; null until a VisualModeTable has been built.
     */
    public static VisualModeTable instance;

    public FieldKey idColumn;
    public FieldKey folderIdColumn;
    public FieldKey iconTypeColumn;
    public FieldKey iconTintColumn;
    public FieldKey showMoreInfoColumn;
    public FieldKey tileBackgroundOpacityColumn;
    public FieldKey showLinesColumn;
    public FieldKey showBackgroundImageColumn;
    public FieldKey backgroundImageColumn;
    public FieldKey backgroundImageSizeColumn;
    public FieldKey showTileBackgroundColumn;
    public FieldKey tileIsParentColorColumn;
    public FieldKey parentColorVeilColumn;
    public FieldKey showTitleColumn;
    public FieldKey canvasColorColumn;

    public VisualModeTable() {
        super();
        instance = this;
        tableName = "visual_mode";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Registers a column named as its JSON key; storage 1 INTEGER, 2 boolean, 5 REAL, 6 status,
     * 8 TEXT.
     */
    private FieldKey column(String name, int type, int storageType) {
        // The name and the column name are the same string, so the stored column always matches
        // the JSON key; every key made here is nullable and is registered by addField before it is
        // returned.
        FieldKey key = new FieldKey();
        key.name = name;
        key.columnName = name;
        key.type = type;
        key.storageType = storageType;
        key.nullable = true;
        addField(key);
        return key;
    }

    @Override
    public void defineFields() {
        // The id can't go through column(), which uses one string for both names: its JSON name
        // "id" differs from its column "oid", and it is the generated primary key.
        idColumn = new FieldKey();
        idColumn.name = "id";
        idColumn.columnName = "oid";
        idColumn.type = 3;
        idColumn.storageType = 1;
        idColumn.primaryKey = true;
        idColumn.generated = true;
        addField(idColumn);
        folderIdColumn = column("folder_id", 3, 1);
        iconTypeColumn = column("icon_type", 1, 1);
        iconTintColumn = column("icon_tint", 12, 8);
        showMoreInfoColumn = column("show_more_info", 24, 2);
        tileBackgroundOpacityColumn = column("tile_background_opacity", 4, 5);
        showLinesColumn = column("show_lines", 24, 2);
        showBackgroundImageColumn = column("show_background_image", 24, 2);
        backgroundImageColumn = column("background_image", 19, 8);
        backgroundImageSizeColumn = column("background_image_size", 1, 1);
        showTileBackgroundColumn = column("show_tile_background", 24, 2);
        tileIsParentColorColumn = column("tile_is_parent_color", 24, 2);
        parentColorVeilColumn = column("parent_color_veil", 24, 2);
        showTitleColumn = column("show_title", 24, 2);
        canvasColorColumn = column("canvas_color", 12, 8);
        // The status, fechaalta, fechamod and fechabaja keys are kept in the inherited stateField,
        // versionField, timestampField and deletedField; useralta, usermod, userbaja and
        // sin_version are registered but not kept in any field.
        stateField = column("status", 25, 6);
        column("useralta", 2, 1);
        column("usermod", 2, 1);
        column("userbaja", 2, 1);
        versionField = column("fechaalta", 1, 1);
        timestampField = column("fechamod", 1, 1);
        deletedField = column("fechabaja", 1, 1);
        column("sin_version", 1, 1);
    }

    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A cursor with no record under this prefix gives null rather than an empty TileStyle.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        TileStyle record = new TileStyle();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
