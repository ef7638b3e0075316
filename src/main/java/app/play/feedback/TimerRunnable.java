/*
 * Starts or restarts the answer countdown for the current question. It redraws progress, cancels
 * any running RoundTimer, and outside poll mode starts a new one. It then enables the answers and
 * allows the user to respond.
 */
package app.play.feedback;

public final class TimerRunnable implements Runnable {
    public final QuestionPresenter presenter;
    public final boolean resetStartTime;

    public TimerRunnable(QuestionPresenter game, boolean resetStartTime) {
        this.presenter = game;
        this.resetStartTime = resetStartTime;
    }

    @Override
    public final void run() {
        QuestionPresenter presenter = this.presenter;
        presenter.updateProgress(presenter.getElapsedMillis(), this.presenter.totalTime, this.presenter.getExtraMillis());
        if (presenter.answerTimer != null) {
            presenter.answerTimer.cancel();
        }
        if (!presenter.isPollMode) {
            long remaining;
            synchronized (presenter) {
                // The new timer runs for elapsed plus extra. For example, elapsed 8000 and extra
                // 2000 start a 10000 ms timer. Both fields are read under the presenter lock that
                // RoundTimer writes with.
                remaining = presenter.elapsedMillis + presenter.extraMillis;
            }
            presenter.answerTimer = new RoundTimer(this, remaining).start();
        }
        // Only when requested is startTime restamped with wall-clock milliseconds; otherwise the
        // earlier start is kept.
        if (resetStartTime) {
            presenter.startTime = System.currentTimeMillis();
        }
        // The user may respond, and use a wildcard, once the question's time has started and its
        // answers are enabled, not before.
        presenter.isTimeAllowed = true;
        presenter.setButtonsEnabled(true);
    }
}
