/*
 * Counts down a question's hintTime, filling both timer progress bars as time passes. On expiry it
 * clears pauseTimer, hides the bars, advances the question, hides the fullscreen overlay and
 * returns to portrait, the same teardown TimerScrollListener does when the user scrolls down
 * early.
 */
package app.play.feedback;

import android.os.CountDownTimer;
import android.view.View;

import app.ui.tasks.BaseActivity;

public final class ProgressCountdownTimer extends CountDownTimer
{
    public final PhotoLoadCallback owner;

    public ProgressCountdownTimer(PhotoLoadCallback imageLoadCallback, long j)
    {
        // Runs for j ms in total, ticking about every 41 ms.
        super(j, 41);
        this.owner = imageLoadCallback;
    }

    @Override
    public final void onFinish()
    {
        PhotoLoadCallback imageLoadCallback = this.owner;
        // Bars are set full here because the last onTick can fire before the time is up.
        imageLoadCallback.presenter.view.getTimerProgressBar().setProgress(imageLoadCallback.presenter.hintTime);
        imageLoadCallback.presenter.view.getSecondaryTimerProgressBar().setProgress(imageLoadCallback.presenter.hintTime);
        final QuestionPresenter presenter = imageLoadCallback.presenter;
        // Clearing pauseTimer tells TimerScrollListener there is no timer left to cancel.
        presenter.pauseTimer = null;
        presenter.view.getTimerProgressBar().setVisibility(View.GONE);
        presenter.view.getSecondaryTimerProgressBar().setVisibility(View.GONE);
        QuestionPresenter.animateButtons(presenter);
        presenter.hideOverlay();
        presenter.scheduleNext(false, true);
        presenter.expandLayout();
        presenter.view.getFullscreenOverlay().setVisibility(View.GONE);
        ((BaseActivity) presenter.view).setRequestedOrientation(1);
    }

    @Override
    public final void onTick(long j)
    {
        PhotoLoadCallback imageLoadCallback = this.owner;
        imageLoadCallback.presenter.view.getTimerProgressBar().setMax(imageLoadCallback.presenter.hintTime);
        // Progress is elapsed time against hintTime: with hintTime 5000 and 3000 ms left, the bar
        // shows 2000.
        imageLoadCallback.presenter.view.getTimerProgressBar().setProgress((int) (((long) imageLoadCallback.presenter.hintTime) - j));
        imageLoadCallback.presenter.view.getSecondaryTimerProgressBar().setMax(imageLoadCallback.presenter.hintTime);
        imageLoadCallback.presenter.view.getSecondaryTimerProgressBar().setProgress((int) (((long) imageLoadCallback.presenter.hintTime) - j));
    }
}
