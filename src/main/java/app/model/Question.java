package app.model;

import app.sync.SyncRecord;

/**
 * A question of a game or quiz (table question). The parsers fill it from JSON by column name.
 */
public final class Question extends SyncRecord {
    public final QuestionTableBase schema;

    public Question() {
        // QuestionTable.instance must already be constructed.
        super(QuestionTable.instance);
        this.schema = (QuestionTableBase) this.table;
    }

    public final Long getId() {
        return (Long) getValue(this.schema.primaryKey);
    }
}
