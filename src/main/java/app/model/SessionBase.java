/*
 * Declares the section table to the sync layer but yields no records from it. The constructor
 * names the table with read-write sync. defineFields registers the primary key, three text
 * columns, five flags and an order column, then the bookkeeping fields. Both createRecord
 * overloads end in null for any cursor, and no relations are declared.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "section" table: the sections that own documents (DocumentTable owned_by_section).
 * It has no record class of its own, so rows are not read into records.
 */
public abstract class SessionBase extends BaseTable {
    /**
     * Each key is null until defineFields assigns it.
     */
    public FieldKey idColumn;
    public FieldKey title;
    public FieldKey icon;
    public FieldKey bulletColor;
    public FieldKey hasCompletion;
    public FieldKey hasAccordion;
    public FieldKey hasProgressBar;
    public FieldKey hasContentsCounter;
    public FieldKey hasViewAll;
    public FieldKey order;

    /**
     * Table name and sync mode are set after super(), so they replace whatever BaseTable's
     * constructor left there.
     */
    public SessionBase() {
        super();
        tableName = "section";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public void defineFields() {
        // The id is the only primary, non-nullable and generated column; all others here are
        // nullable and not generated.
        this.idColumn = new FieldKey();
        this.idColumn.name = "id";
        this.idColumn.columnName = "oid";
        this.idColumn.type = 3;
        this.idColumn.storageType = 1;
        this.idColumn.primaryKey = true;
        this.idColumn.nullable = false;
        this.idColumn.generated = true;
        addField(this.idColumn);
        // title, icon and bullet_color all use the same type and storage code pair.
        this.title = new FieldKey();
        this.title.name = "title";
        this.title.columnName = "title";
        this.title.type = 6;
        this.title.storageType = 8;
        this.title.primaryKey = false;
        this.title.nullable = true;
        this.title.generated = false;
        addField(this.title);
        this.icon = new FieldKey();
        this.icon.name = "icon";
        this.icon.columnName = "icon";
        this.icon.type = 6;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.generated = false;
        addField(this.icon);
        this.bulletColor = new FieldKey();
        this.bulletColor.name = "bullet_color";
        this.bulletColor.columnName = "bullet_color";
        this.bulletColor.type = 6;
        this.bulletColor.storageType = 8;
        this.bulletColor.primaryKey = false;
        this.bulletColor.nullable = true;
        this.bulletColor.generated = false;
        addField(this.bulletColor);
        // The five has_ flags share one type and storage code pair, different from the text
        // columns above.
        this.hasCompletion = new FieldKey();
        this.hasCompletion.name = "has_completion";
        this.hasCompletion.columnName = "has_completion";
        this.hasCompletion.type = 24;
        this.hasCompletion.storageType = 2;
        this.hasCompletion.primaryKey = false;
        this.hasCompletion.nullable = true;
        this.hasCompletion.generated = false;
        addField(this.hasCompletion);
        this.hasAccordion = new FieldKey();
        this.hasAccordion.name = "has_accordion";
        this.hasAccordion.columnName = "has_accordion";
        this.hasAccordion.type = 24;
        this.hasAccordion.storageType = 2;
        this.hasAccordion.primaryKey = false;
        this.hasAccordion.nullable = true;
        this.hasAccordion.generated = false;
        addField(this.hasAccordion);
        this.hasProgressBar = new FieldKey();
        this.hasProgressBar.name = "has_progress_bar";
        this.hasProgressBar.columnName = "has_progress_bar";
        this.hasProgressBar.type = 24;
        this.hasProgressBar.storageType = 2;
        this.hasProgressBar.primaryKey = false;
        this.hasProgressBar.nullable = true;
        this.hasProgressBar.generated = false;
        addField(this.hasProgressBar);
        this.hasContentsCounter = new FieldKey();
        this.hasContentsCounter.name = "has_contents_counter";
        this.hasContentsCounter.columnName = "has_contents_counter";
        this.hasContentsCounter.type = 24;
        this.hasContentsCounter.storageType = 2;
        this.hasContentsCounter.primaryKey = false;
        this.hasContentsCounter.nullable = true;
        this.hasContentsCounter.generated = false;
        addField(this.hasContentsCounter);
        this.hasViewAll = new FieldKey();
        this.hasViewAll.name = "has_view_all";
        this.hasViewAll.columnName = "has_view_all";
        this.hasViewAll.type = 24;
        this.hasViewAll.storageType = 2;
        this.hasViewAll.primaryKey = false;
        this.hasViewAll.nullable = true;
        this.hasViewAll.generated = false;
        addField(this.hasViewAll);
        // The field is named order but stored in column section_order. order is an SQL reserved
        // word, so a column by that name would need quoting in every statement.
        this.order = new FieldKey();
        this.order.name = "order";
        this.order.columnName = "section_order";
        // order has a type code unlike the id's, though the same storage code.
        this.order.type = 1;
        this.order.storageType = 1;
        this.order.primaryKey = false;
        this.order.nullable = true;
        this.order.generated = false;
        addField(this.order);
        // Bookkeeping fields are registered last, after order.
        addBookkeepingFields();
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
        // Returns null without touching the cursor or prefix. The one-argument overload delegates
        // here, so neither overload ever yields a record.
        return null;
    }
}
