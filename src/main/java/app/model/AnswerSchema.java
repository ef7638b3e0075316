package app.model;

/**
 * The one table of answers to game questions ("game_question_user_answer").
 */
public final class AnswerSchema extends GameQuestionUserAnswerTable {
    public static AnswerSchema instance;

    public AnswerSchema() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
