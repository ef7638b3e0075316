package app.model;

import app.sync.SyncRecord;

/**
 * The user's answer to a question of a game (table game_question_user_answer): the question, the
 * response time in milliseconds and the result (answer type: 1 right, 2 wrong, 5 out of time).
 * The points it earned are kept with it but not stored.
 */
public final class Answer extends SyncRecord {
    public final GameQuestionUserAnswerTable keys;
    /** Points the answer earned; not a column. */
    public Integer score;

    public Answer() {
        // AnswerSchema.instance must already be constructed.
        super(AnswerSchema.instance);
        this.keys = (GameQuestionUserAnswerTable) this.table;
    }

    /** The question's id, kept as a reference or, as the game puts it, as a plain id. */
    public final Long getQuestionId() {
        Object id = this.values.get(this.keys.gameQuestionId);
        return id instanceof Long || id == null ? (Long) id : (Long) this.getValue(this.keys.gameQuestionId);
    }

    public final Long getResponseTime() {
        return (Long) this.values.get(this.keys.responseTime);
    }

    public final Integer getResult() {
        return (Integer) this.values.get(this.keys.result);
    }

    public final Integer getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /** The points this answer scored (0 before it is scored). */
    public final int getPoints() {
        return this.score == null ? 0 : this.score;
    }
}
