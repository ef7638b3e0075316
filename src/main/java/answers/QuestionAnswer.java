package answers;

/** One rated question: the question, the rating given (answerId) and whether the pick was right. */
public final class QuestionAnswer {
    public Long questionId;
    public int answerId;
    public boolean correct;
}
