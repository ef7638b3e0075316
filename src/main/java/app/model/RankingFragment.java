/*
 * Describes the gallery table to the sync layer. The constructor sets the name and read-write sync
 * mode. defineFields registers the entry's id, parent document, order, file and size, four state
 * images, counters, dimensions and texts. defineRelations links each row to its document and names
 * a shortcut relation, and createRecord turns a cursor row into a Stage. defineRelations reads
 * idColumn and documentIdColumn, so defineFields must run first; it stores ConfigHolder2.instance,
 * CurrentUser.instance and the database's document table as they stand at that moment.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "gallery" table: the images of a gallery document, each with its shortcuts
 * (Section, Stage).
 */
public abstract class RankingFragment extends BaseTable {
    /**
     * Read as "id", stored as "oid". It is the generated, non-nullable primary key and the only
     * key given to shortcutsRelation.
     */
    public FieldKey idColumn;
    /**
     * Holds the "document_parent" column, the local key that sectionRelation matches to the
     * document table's id.
     */
    public FieldKey documentIdColumn;
    /**
     * The field name and the SQL column differ here: "order" is the name, "image_order" the stored
     * column.
     */
    public FieldKey orderColumn;
    public FieldKey fileColumn;
    public FieldKey sizeColumn;
    /** The size column under the names the download and erase code read it by. */
    public FieldKey fileSize, stageSize;
    /**
     * The default, progress, completed and blocked images are four separate nullable columns. Each
     * uses the same type and storage codes as file.
     */
    public FieldKey defaultImageColumn;
    public FieldKey progressImageColumn;
    public FieldKey completedImageColumn;
    public FieldKey blockedImageColumn;
    public FieldKey widthColumn;
    public FieldKey heightColumn;
    public FieldKey summaryColumn;
    public FieldKey bodyColumn;
    public FieldKey kindColumn;
    /**
     * total and completed are registered before width and height in defineFields. The field order
     * therefore differs from the order of these declarations.
     */
    public FieldKey totalColumn;
    public FieldKey completedColumn;
    /**
     * Both relation members stay null until defineRelations runs.
     */
    public Relation sectionRelation;
    public Relation shortcutsRelation;

    public RankingFragment() {
        super();
        tableName = "gallery";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Every column except the id is nullable, not generated and not a primary key. Each is
     * created, configured and passed to addField in turn, and that call order sets the field
     * order.
     */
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
        this.documentIdColumn = new FieldKey();
        this.documentIdColumn.name = "document_parent";
        this.documentIdColumn.columnName = "document_parent";
        this.documentIdColumn.type = 3;
        this.documentIdColumn.storageType = 1;
        this.documentIdColumn.primaryKey = false;
        this.documentIdColumn.nullable = true;
        this.documentIdColumn.generated = false;
        addField(this.documentIdColumn);
        this.orderColumn = new FieldKey();
        this.orderColumn.name = "order";
        this.orderColumn.columnName = "image_order";
        this.orderColumn.type = 2;
        this.orderColumn.storageType = 1;
        this.orderColumn.primaryKey = false;
        this.orderColumn.nullable = true;
        this.orderColumn.generated = false;
        addField(this.orderColumn);
        this.fileColumn = new FieldKey();
        this.fileColumn.name = "file";
        this.fileColumn.columnName = "file";
        this.fileColumn.type = 19;
        this.fileColumn.storageType = 8;
        this.fileColumn.primaryKey = false;
        this.fileColumn.nullable = true;
        this.fileColumn.generated = false;
        addField(this.fileColumn);
        this.sizeColumn = new FieldKey();
        this.sizeColumn.name = "size";
        this.sizeColumn.columnName = "size";
        this.sizeColumn.type = 2;
        this.sizeColumn.storageType = 1;
        this.sizeColumn.primaryKey = false;
        this.sizeColumn.nullable = true;
        this.sizeColumn.generated = false;
        addField(this.sizeColumn);
        // fileSize and stageSize are the same FieldKey as sizeColumn, assigned after its addField
        // call. The size column is registered once while three members reach it.
        this.fileSize = this.stageSize = this.sizeColumn;
        this.defaultImageColumn = new FieldKey();
        this.defaultImageColumn.name = "default_image";
        this.defaultImageColumn.columnName = "default_image";
        this.defaultImageColumn.type = 19;
        this.defaultImageColumn.storageType = 8;
        this.defaultImageColumn.primaryKey = false;
        this.defaultImageColumn.nullable = true;
        this.defaultImageColumn.generated = false;
        addField(this.defaultImageColumn);
        this.progressImageColumn = new FieldKey();
        this.progressImageColumn.name = "progress_image";
        this.progressImageColumn.columnName = "progress_image";
        this.progressImageColumn.type = 19;
        this.progressImageColumn.storageType = 8;
        this.progressImageColumn.primaryKey = false;
        this.progressImageColumn.nullable = true;
        this.progressImageColumn.generated = false;
        addField(this.progressImageColumn);
        this.completedImageColumn = new FieldKey();
        this.completedImageColumn.name = "completed_image";
        this.completedImageColumn.columnName = "completed_image";
        this.completedImageColumn.type = 19;
        this.completedImageColumn.storageType = 8;
        this.completedImageColumn.primaryKey = false;
        this.completedImageColumn.nullable = true;
        this.completedImageColumn.generated = false;
        addField(this.completedImageColumn);
        this.blockedImageColumn = new FieldKey();
        this.blockedImageColumn.name = "blocked_image";
        this.blockedImageColumn.columnName = "blocked_image";
        this.blockedImageColumn.type = 19;
        this.blockedImageColumn.storageType = 8;
        this.blockedImageColumn.primaryKey = false;
        this.blockedImageColumn.nullable = true;
        this.blockedImageColumn.generated = false;
        addField(this.blockedImageColumn);
        this.totalColumn = new FieldKey();
        this.totalColumn.name = "total";
        this.totalColumn.columnName = "total";
        this.totalColumn.type = 1;
        this.totalColumn.storageType = 1;
        this.totalColumn.primaryKey = false;
        this.totalColumn.nullable = true;
        this.totalColumn.generated = false;
        addField(this.totalColumn);
        this.completedColumn = new FieldKey();
        this.completedColumn.name = "completed";
        this.completedColumn.columnName = "completed";
        this.completedColumn.type = 1;
        this.completedColumn.storageType = 1;
        this.completedColumn.primaryKey = false;
        this.completedColumn.nullable = true;
        this.completedColumn.generated = false;
        addField(this.completedColumn);
        this.widthColumn = new FieldKey();
        this.widthColumn.name = "width";
        this.widthColumn.columnName = "width";
        this.widthColumn.type = 2;
        this.widthColumn.storageType = 1;
        this.widthColumn.primaryKey = false;
        this.widthColumn.nullable = true;
        this.widthColumn.generated = false;
        addField(this.widthColumn);
        this.heightColumn = new FieldKey();
        this.heightColumn.name = "height";
        this.heightColumn.columnName = "height";
        this.heightColumn.type = 2;
        this.heightColumn.storageType = 1;
        this.heightColumn.primaryKey = false;
        this.heightColumn.nullable = true;
        this.heightColumn.generated = false;
        addField(this.heightColumn);
        this.summaryColumn = new FieldKey();
        this.summaryColumn.name = "summary";
        this.summaryColumn.columnName = "summary";
        this.summaryColumn.type = 6;
        this.summaryColumn.storageType = 8;
        this.summaryColumn.primaryKey = false;
        this.summaryColumn.nullable = true;
        this.summaryColumn.generated = false;
        addField(this.summaryColumn);
        this.bodyColumn = new FieldKey();
        this.bodyColumn.name = "body";
        this.bodyColumn.columnName = "body";
        this.bodyColumn.type = 6;
        this.bodyColumn.storageType = 8;
        this.bodyColumn.primaryKey = false;
        this.bodyColumn.nullable = true;
        this.bodyColumn.generated = false;
        addField(this.bodyColumn);
        this.kindColumn = new FieldKey();
        this.kindColumn.name = "kind";
        this.kindColumn.columnName = "kind";
        this.kindColumn.type = 2;
        this.kindColumn.storageType = 1;
        this.kindColumn.primaryKey = false;
        this.kindColumn.nullable = true;
        this.kindColumn.generated = false;
        addField(this.kindColumn);
        // Bookkeeping fields are appended after kind, the last content column.
        addBookkeepingFields();
    }

    @Override
    public void defineRelations() {
        // The shortcuts have no table here yet: the relation only names them.
        sectionRelation = new Relation();
        // Ties document_parent to the document table's id. Its owner is ConfigHolder2.instance and
        // its related table CurrentUser.instance, both read as they stand when this runs.
        sectionRelation.name = "gallery_from_document";
        sectionRelation.inverseName = "has_gallery";
        sectionRelation.kind = 1;
        sectionRelation.ownerTable = ConfigHolder2.instance;
        sectionRelation.relatedTable = CurrentUser.instance;
        sectionRelation.addLocalKey(documentIdColumn);
        // The cast needs database to be an AppDatabase; otherwise ClassCastException is thrown
        // before either relation is added.
        sectionRelation.addRemoteKey(((AppDatabase) database).documentTable.idColumn);
        addRelation(sectionRelation);
        shortcutsRelation = new Relation();
        shortcutsRelation.name = "has_shortcut";
        shortcutsRelation.inverseName = "gallery";
        // Uses a different kind code from sectionRelation. It gets only a remote key, this table's
        // idColumn, with no local key and no related table set.
        shortcutsRelation.kind = 2;
        shortcutsRelation.ownerTable = CurrentUser.instance;
        shortcutsRelation.addRemoteKey(idColumn);
        addRelation(shortcutsRelation);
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
        // No row for this prefix gives null rather than an empty Stage, so callers must check the
        // result.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // A gallery row becomes a Stage. fillRecord copies the cursor's values, read with the
        // given prefix, into it.
        Stage record = new Stage();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
