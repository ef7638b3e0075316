package app.model;

import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * A category played in a game (table game_question_category): the link between a game and a
 * question category.
 */
public final class GameQuestionCategory extends SyncRecord {
    public final GameQuestionCategoryBase columns;

    public GameQuestionCategory() {
        // GameTable2.instance must already be constructed.
        super(GameTable2.instance);
        this.columns = (GameQuestionCategoryBase) this.table;
    }

    /**
     * The cached category is returned only if its id matches the stored questionCategoryId
     * pointer. Otherwise it is dropped and reloaded by id through QuestionCategorySchema. Returns
     * null when no key is known.
     */
    public final Category getCategory() {
        Category current = (Category) this.getRelatedRecord(this.columns.questionCategoryRelation);
        RecordId pointer = (RecordId) this.values.get(this.columns.questionCategoryId);
        Long categoryKey;
        if (pointer == null) {
            categoryKey = current != null ? current.getId() : null;
        } else {
            categoryKey = pointer.getValue();
        }

        if (current != null) {
            if (current.getId().equals(categoryKey)) {
                return current;
            }

            this.setRelated(this.columns.questionCategoryRelation, null);
        }

        if (categoryKey != null) {
            Category loaded = (Category) QuestionCategorySchema.instance.findRecord(categoryKey);
            this.setRelated(this.columns.questionCategoryRelation, loaded);
            return loaded;
        }

        return null;
    }
}
