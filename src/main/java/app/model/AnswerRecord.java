package app.model;

/**
 * An answer to a poll (table answer_poll); all state comes from PollAnswerBase.
 */
public final class AnswerRecord extends PollAnswerBase {
}
