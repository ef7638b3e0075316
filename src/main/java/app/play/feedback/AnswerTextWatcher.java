/*
 * Keeps a free-text answer's remaining-character counter and submit button in step with the answer
 * field as the user types. Only onTextChanged acts, reading the field and the current question
 * through the shared presenter.
 */
package app.play.feedback;

import android.text.Editable;
import android.text.TextWatcher;

public final class AnswerTextWatcher implements TextWatcher {
    public final QuestionPresenter game;

    public AnswerTextWatcher(QuestionPresenter game) {
        this.game = game;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        QuestionPresenter presenter = this.game;
        int length = presenter.view.getEditText().getText().toString().length();
        // The counter shows the correct answer's length minus the typed length, so it goes
        // negative on overshoot: a 6-letter answer with 8 typed shows -2.
        presenter.view.getCharCounter().setText(String.valueOf(presenter.currentQuestion.getCorrectAnswer().length() - length));
        // Submit is enabled only while the field is non-empty.
        presenter.view.getButton().setEnabled(length != 0);
    }
}
