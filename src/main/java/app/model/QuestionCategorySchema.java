package app.model;

/**
 * The one table of question categories ("question_category").
 */
public final class QuestionCategorySchema extends QuestionCategoryTable {
    public static QuestionCategorySchema instance;

    public QuestionCategorySchema() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
