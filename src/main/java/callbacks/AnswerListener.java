package callbacks;

/** Marks the quiz presenter that owns the answers list ({@code CustomAnswersScrollView.setCallback}). */
public interface AnswerListener {
}
