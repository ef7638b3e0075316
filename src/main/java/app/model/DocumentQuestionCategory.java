package app.model;

import app.sync.SyncRecord;

/**
 * The link of a document to a question category (table document_question_category).
 */
public final class DocumentQuestionCategory extends SyncRecord {
    public final ThemeManagerBase columns;

    public DocumentQuestionCategory() {
        // ThemeManager.instance must already be constructed.
        super(ThemeManager.instance);
        this.columns = (ThemeManagerBase) this.table;
    }
}
