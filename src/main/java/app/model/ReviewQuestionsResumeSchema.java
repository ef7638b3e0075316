package app.model;

/**
 * The one table of review-question summaries ("review_questions_resume").
 */
public final class ReviewQuestionsResumeSchema extends ReviewQuestionsResumeTable {
    public static ReviewQuestionsResumeSchema instance;

    public ReviewQuestionsResumeSchema() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
