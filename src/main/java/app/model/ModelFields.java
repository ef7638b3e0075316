/*
 * Describes the "content_external" table, which holds the metadata of a page linked from a
 * document. defineFields registers the id and the owning document's id, then the page's url, text,
 * date, links, duration, site, media, images and HTML columns, and finally the bookkeeping
 * columns. createRecord turns cursor rows into LinkMetadata, whose LinkBase getters read values by
 * these same FieldKey objects, so renaming or dropping a field here breaks those getters.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "content_external" table: the metadata of a document's external link (LinkMetadata).
 */
public abstract class ModelFields extends BaseTable {
    public FieldKey idColumn;
    public FieldKey documentIdColumn;
    public FieldKey urlField;
    public FieldKey titleField;
    public FieldKey descriptionField;
    public FieldKey metaDateField;
    public FieldKey canonicalField;
    public FieldKey shortLinkField;
    public FieldKey durationField;
    public FieldKey siteField;
    public FieldKey mediaField;
    public FieldKey logoField;
    public FieldKey htmlField;
    public FieldKey htmlCardField;
    public FieldKey faviconField;
    public FieldKey thumbnailField;

    public ModelFields() {
        super();
        tableName = "content_external";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // Named "id" but stored in the "oid" column; it is the only primary key, marked generated
        // and not nullable.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        // Holds the owning document's id; it uses the same type codes as the key but is neither
        // primary nor generated and may be null.
        this.documentIdColumn = new FieldKey();
        this.documentIdColumn.name = "document_id";
        this.documentIdColumn.columnName = "document_id";
        this.documentIdColumn.type = 3;
        this.documentIdColumn.storageType = 1;
        this.documentIdColumn.primaryKey = false;
        this.documentIdColumn.nullable = true;
        this.documentIdColumn.generated = false;
        addField(this.documentIdColumn);
        this.urlField = new FieldKey();
        this.urlField.name = "url";
        this.urlField.columnName = "url";
        this.urlField.type = 19;
        this.urlField.storageType = 8;
        this.urlField.primaryKey = false;
        this.urlField.nullable = true;
        this.urlField.generated = false;
        addField(this.urlField);
        // LinkBase.getTitle and getDescription read this column and the next one; either may be
        // null.
        this.titleField = new FieldKey();
        this.titleField.name = "title";
        this.titleField.columnName = "title";
        this.titleField.type = 6;
        this.titleField.storageType = 8;
        this.titleField.primaryKey = false;
        this.titleField.nullable = true;
        this.titleField.generated = false;
        addField(this.titleField);
        this.descriptionField = new FieldKey();
        this.descriptionField.name = "description";
        this.descriptionField.columnName = "description";
        this.descriptionField.type = 6;
        this.descriptionField.storageType = 8;
        this.descriptionField.primaryKey = false;
        this.descriptionField.nullable = true;
        this.descriptionField.generated = false;
        addField(this.descriptionField);
        // Its field name and column are both "date", unlike the Java name metaDateField.
        this.metaDateField = new FieldKey();
        this.metaDateField.name = "date";
        this.metaDateField.columnName = "date";
        this.metaDateField.type = 17;
        this.metaDateField.storageType = 1;
        this.metaDateField.primaryKey = false;
        this.metaDateField.nullable = true;
        this.metaDateField.generated = false;
        addField(this.metaDateField);
        // canonical and short_link use the same type codes as url; LinkBase has no getter for
        // them, nor for date or duration.
        this.canonicalField = new FieldKey();
        this.canonicalField.name = "canonical";
        this.canonicalField.columnName = "canonical";
        this.canonicalField.type = 19;
        this.canonicalField.storageType = 8;
        this.canonicalField.primaryKey = false;
        this.canonicalField.nullable = true;
        this.canonicalField.generated = false;
        addField(this.canonicalField);
        this.shortLinkField = new FieldKey();
        this.shortLinkField.name = "short_link";
        this.shortLinkField.columnName = "short_link";
        this.shortLinkField.type = 19;
        this.shortLinkField.storageType = 8;
        this.shortLinkField.primaryKey = false;
        this.shortLinkField.nullable = true;
        this.shortLinkField.generated = false;
        addField(this.shortLinkField);
        this.durationField = new FieldKey();
        this.durationField.name = "duration";
        this.durationField.columnName = "duration";
        this.durationField.type = 2;
        this.durationField.storageType = 1;
        this.durationField.primaryKey = false;
        this.durationField.nullable = true;
        this.durationField.generated = false;
        addField(this.durationField);
        // LinkBase exposes the site column as getPlayerType, not under its own name.
        this.siteField = new FieldKey();
        this.siteField.name = "site";
        this.siteField.columnName = "site";
        this.siteField.type = 6;
        this.siteField.storageType = 8;
        this.siteField.primaryKey = false;
        this.siteField.nullable = true;
        this.siteField.generated = false;
        addField(this.siteField);
        // LinkBase.getMedia and getLogo read this column and the next one.
        this.mediaField = new FieldKey();
        this.mediaField.name = "media";
        this.mediaField.columnName = "media";
        this.mediaField.type = 6;
        this.mediaField.storageType = 8;
        this.mediaField.primaryKey = false;
        this.mediaField.nullable = true;
        this.mediaField.generated = false;
        addField(this.mediaField);
        this.logoField = new FieldKey();
        this.logoField.name = "logo";
        this.logoField.columnName = "logo";
        this.logoField.type = 19;
        this.logoField.storageType = 8;
        this.logoField.primaryKey = false;
        this.logoField.nullable = true;
        this.logoField.generated = false;
        addField(this.logoField);
        // LinkBase.getHtml reads html; html_card below has the same type codes but is a separate
        // column.
        this.htmlField = new FieldKey();
        this.htmlField.name = "html";
        this.htmlField.columnName = "html";
        this.htmlField.type = 6;
        this.htmlField.storageType = 8;
        this.htmlField.primaryKey = false;
        this.htmlField.nullable = true;
        this.htmlField.generated = false;
        addField(this.htmlField);
        this.htmlCardField = new FieldKey();
        this.htmlCardField.name = "html_card";
        this.htmlCardField.columnName = "html_card";
        this.htmlCardField.type = 6;
        this.htmlCardField.storageType = 8;
        this.htmlCardField.primaryKey = false;
        this.htmlCardField.nullable = true;
        this.htmlCardField.generated = false;
        addField(this.htmlCardField);
        // LinkBase.getIconType reads favicon, and getImageUrl reads thumbnail rather than a column
        // named for images.
        this.faviconField = new FieldKey();
        this.faviconField.name = "favicon";
        this.faviconField.columnName = "favicon";
        this.faviconField.type = 19;
        this.faviconField.storageType = 8;
        this.faviconField.primaryKey = false;
        this.faviconField.nullable = true;
        this.faviconField.generated = false;
        addField(this.faviconField);
        this.thumbnailField = new FieldKey();
        this.thumbnailField.name = "thumbnail";
        this.thumbnailField.columnName = "thumbnail";
        this.thumbnailField.type = 19;
        this.thumbnailField.storageType = 8;
        this.thumbnailField.primaryKey = false;
        this.thumbnailField.nullable = true;
        this.thumbnailField.generated = false;
        addField(this.thumbnailField);
        // Adds the shared bookkeeping columns last, after all of the table's own columns are
        // registered.
        addBookkeepingFields();
    }

    /**
     * This table registers no relations; document_id is stored here as a plain column.
     */
    @Override
    public void defineRelations() {
    }

    @Override
    public SyncRecord createRecord(Cursor cursor) {
        // Delegates with a null prefix, so both overloads share one check.
        return createRecord(cursor, null);
    }

    @Override
    public SyncRecord createRecord(Cursor cursor, String prefix) {
        // A row that hasRecord rejects yields null, not an empty LinkMetadata, so callers must
        // check the result.
        if (!hasRecord(cursor, prefix)) {
            return null;
        }
        // The new record gets its values from the cursor under the same prefix the check used.
        LinkMetadata record = new LinkMetadata();
        fillRecord(record, cursor, prefix);
        return record;
    }
}
