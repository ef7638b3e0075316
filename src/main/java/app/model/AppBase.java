/*
 * Describes the columns and relations of the "folder" table and turns its rows into Folder
 * records. The database constructs the table singletons first, then calls defineFields on every
 * table and only afterwards defineRelations. That order matters here because the relations read
 * the columns of the folder, document and visual-mode tables. Every relation names
 * AppContext4.instance as its owner, so that singleton must already exist by then. createRecord is
 * the way back from a query row to a record object.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "folder" table: the folder tree of a world, with its sub-folders and documents
 * (Folder).
 */
public abstract class AppBase extends BaseTable {
    /**
     * Primary key, named "id" but stored in the column "oid"; SQL has to use columnName.
     */
    public FieldKey idColumn;
    public FieldKey name;
    public FieldKey description;
    public FieldKey order;
    public FieldKey icon;
    public FieldKey iconSize;
    public FieldKey color;
    public FieldKey image;
    public FieldKey imageSize;
    public FieldKey path;
    /**
     * Holds a parent number, but no relation below uses it; the folder tree is joined through
     * parentFolderId.
     */
    public FieldKey parentId;
    public FieldKey globalVersion;
    public FieldKey acceptUploads;
    public FieldKey advancedViewMode;
    public FieldKey defaultGameSpecialView;
    /**
     * The key the tree relations match against idColumn; it carries the same type code as
     * idColumn, unlike parentId.
     */
    public FieldKey parentFolderId;
    /**
     * These four stay null until defineRelations runs, so nothing may read them between
     * construction and that call.
     */
    public Relation parentFolder;
    public Relation folderChildren;
    public Relation documentChildren;
    public Relation visualModes;

    /**
     * Only names the table and its sync mode; the columns are built later by defineFields.
     */
    public AppBase() {
        super();
        tableName = "folder";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // Each column follows the same steps: set its fields, then addField. The order of the
        // addField calls sets the order of the field list.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        this.name = new FieldKey();
        this.name.name = "name";
        this.name.columnName = "name";
        this.name.type = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.generated = false;
        addField(this.name);
        this.description = new FieldKey();
        this.description.name = "description";
        this.description.columnName = "description";
        this.description.type = 6;
        this.description.storageType = 8;
        this.description.primaryKey = false;
        this.description.nullable = true;
        this.description.generated = false;
        addField(this.description);
        this.order = new FieldKey();
        this.order.name = "order";
        // The field name "order" and the column "folder_order" differ, so a lookup must go by the
        // right one of the two.
        this.order.columnName = "folder_order";
        this.order.type = 1;
        this.order.storageType = 1;
        this.order.primaryKey = false;
        this.order.nullable = true;
        this.order.generated = false;
        addField(this.order);
        this.icon = new FieldKey();
        this.icon.name = "icon";
        this.icon.columnName = "icon";
        this.icon.type = 19;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.generated = false;
        addField(this.icon);
        this.iconSize = new FieldKey();
        this.iconSize.name = "icon_size";
        this.iconSize.columnName = "icon_size";
        this.iconSize.type = 1;
        this.iconSize.storageType = 1;
        this.iconSize.primaryKey = false;
        this.iconSize.nullable = true;
        this.iconSize.generated = false;
        addField(this.iconSize);
        this.color = new FieldKey();
        this.color.name = "color";
        this.color.columnName = "color";
        this.color.type = 12;
        this.color.storageType = 8;
        this.color.primaryKey = false;
        this.color.nullable = true;
        this.color.generated = false;
        addField(this.color);
        this.image = new FieldKey();
        this.image.name = "image";
        this.image.columnName = "image";
        this.image.type = 19;
        this.image.storageType = 8;
        this.image.primaryKey = false;
        this.image.nullable = true;
        this.image.generated = false;
        addField(this.image);
        this.imageSize = new FieldKey();
        this.imageSize.name = "image_size";
        this.imageSize.columnName = "image_size";
        this.imageSize.type = 1;
        this.imageSize.storageType = 1;
        this.imageSize.primaryKey = false;
        this.imageSize.nullable = true;
        this.imageSize.generated = false;
        addField(this.imageSize);
        this.path = new FieldKey();
        this.path.name = "path";
        this.path.columnName = "path";
        this.path.type = 6;
        this.path.storageType = 8;
        this.path.primaryKey = false;
        this.path.nullable = true;
        this.path.generated = false;
        addField(this.path);
        this.parentId = new FieldKey();
        this.parentId.name = "parent_id";
        this.parentId.columnName = "parent_id";
        this.parentId.type = 1;
        this.parentId.storageType = 1;
        this.parentId.primaryKey = false;
        this.parentId.nullable = true;
        this.parentId.generated = false;
        addField(this.parentId);
        this.globalVersion = new FieldKey();
        this.globalVersion.name = "global_version";
        this.globalVersion.columnName = "global_version";
        this.globalVersion.type = 1;
        this.globalVersion.storageType = 1;
        this.globalVersion.primaryKey = false;
        this.globalVersion.nullable = true;
        this.globalVersion.generated = false;
        addField(this.globalVersion);
        this.acceptUploads = new FieldKey();
        this.acceptUploads.name = "accept_uploads";
        this.acceptUploads.columnName = "accept_uploads";
        this.acceptUploads.type = 24;
        this.acceptUploads.storageType = 2;
        this.acceptUploads.primaryKey = false;
        this.acceptUploads.nullable = true;
        this.acceptUploads.generated = false;
        addField(this.acceptUploads);
        this.advancedViewMode = new FieldKey();
        this.advancedViewMode.name = "advanced_view_mode";
        this.advancedViewMode.columnName = "advanced_view_mode";
        this.advancedViewMode.type = 24;
        this.advancedViewMode.storageType = 2;
        this.advancedViewMode.primaryKey = false;
        this.advancedViewMode.nullable = true;
        this.advancedViewMode.generated = false;
        addField(this.advancedViewMode);
        this.defaultGameSpecialView = new FieldKey();
        this.defaultGameSpecialView.name = "default_game_special_view";
        this.defaultGameSpecialView.columnName = "default_game_special_view";
        this.defaultGameSpecialView.type = 24;
        this.defaultGameSpecialView.storageType = 2;
        this.defaultGameSpecialView.primaryKey = false;
        this.defaultGameSpecialView.nullable = true;
        this.defaultGameSpecialView.generated = false;
        addField(this.defaultGameSpecialView);
        // The field name and the column name are both "folder_parent", and the parentFolder
        // relation carries the same name.
        this.parentFolderId = new FieldKey();
        this.parentFolderId.name = "folder_parent";
        this.parentFolderId.columnName = "folder_parent";
        this.parentFolderId.type = 3;
        this.parentFolderId.storageType = 1;
        this.parentFolderId.primaryKey = false;
        this.parentFolderId.nullable = true;
        this.parentFolderId.generated = false;
        addField(this.parentFolderId);
        // Runs after the folder's own columns, so whatever it adds comes after them in the field
        // list.
        addBookkeepingFields();
    }

    /**
     * Depends on defineFields having run on every table, since it reads idColumn here and
     * folderIdColumn on VisualModeTable.
     */
    @Override
    public void defineRelations() {
        // The visual modes (TileStyle) have no table of their own here: the relation only names them.
        parentFolder = new Relation();
        // Points from a folder to its parent: folder_parent on this row is matched against the id
        // of another folder row in the same table.
        parentFolder.name = "folder_parent";
        parentFolder.inverseName = "folder_children";
        parentFolder.kind = 1;
        parentFolder.ownerTable = AppContext4.instance;
        parentFolder.relatedTable = AppContext4.instance;
        parentFolder.addLocalKey(parentFolderId);
        parentFolder.addRemoteKey(idColumn);
        addRelation(parentFolder);
        // The inverse of parentFolder, using the same key pair read from the parent's side. The
        // names "folder_parent" and "folder_children" refer to each other as inverses.
        folderChildren = new Relation();
        folderChildren.name = "folder_children";
        folderChildren.inverseName = "folder_parent";
        folderChildren.kind = 2;
        folderChildren.ownerTable = AppContext4.instance;
        folderChildren.relatedTable = AppContext4.instance;
        folderChildren.addLocalKey(parentFolderId);
        folderChildren.addRemoteKey(idColumn);
        addRelation(folderChildren);
        // Relates folders to rows of the document table (ConfigHolder2). Its inverse name is the
        // same "folder_parent" that folderChildren uses.
        documentChildren = new Relation();
        documentChildren.name = "document_children";
        documentChildren.inverseName = "folder_parent";
        documentChildren.kind = 2;
        documentChildren.ownerTable = AppContext4.instance;
        documentChildren.relatedTable = ConfigHolder2.instance;
        // The cast assumes the owning database is an AppDatabase. documentTable must already be
        // assigned and have its columns defined by the time this runs.
        documentChildren.addLocalKey(((AppDatabase) database).documentTable.idColumn);
        documentChildren.addRemoteKey(idColumn);
        addRelation(documentChildren);
        // Links to VisualModeTable rows whose folderIdColumn equals this folder's id.
        visualModes = new Relation();
        visualModes.name = "visual_mode";
        visualModes.inverseName = "folder";
        visualModes.kind = 2;
        visualModes.ownerTable = AppContext4.instance;
        visualModes.relatedTable = VisualModeTable.instance;
        visualModes.addLocalKey(VisualModeTable.instance.folderIdColumn);
        visualModes.addRemoteKey(idColumn);
        addRelation(visualModes);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Without a prefix, the columns are read by their plain names.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // The prefix picks this table's columns out of a joined row. When hasRecord finds no
        // folder in the row, the result is null rather than an empty Folder.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // Each call builds a new Folder, and fillRecord copies the row's values into it.
        Folder record = new Folder();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
