/*
 * Submit handler for free-text answers. It disables the button and the field, so the answer can be
 * neither edited nor sent again, then passes the typed text to the presenter's checkAnswer.
 */
package app.play.feedback;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final QuestionPresenter game;

    public SubmitClickListener(QuestionPresenter game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        QuestionPresenter presenter = this.game;
        presenter.view.getButton().setEnabled(false);
        presenter.view.getEditText().setEnabled(false);
        presenter.checkAnswer(presenter.view.getEditText().getText().toString());
    }
}
