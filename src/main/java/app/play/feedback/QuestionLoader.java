/*
 * Runnable that begins showing the current question. It asks the presenter to set the header
 * offset with false and hands it a ShowQuestionRunnable bound to this loader.
 */
package app.play.feedback;

public final class QuestionLoader implements Runnable {
    public final QuestionPresenter presenter;

    public QuestionLoader(QuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ShowQuestionRunnable showQuestionRunnable = new ShowQuestionRunnable(this);

        presenter.setHeaderOffset(false, showQuestionRunnable);
    }
}
