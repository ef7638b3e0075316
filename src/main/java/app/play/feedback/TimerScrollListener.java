/*
 * Scroll handler for timed views. Scrolling down while isFinished is set expands the layout. If
 * the pause timer is still running, it cancels the timer and does the same teardown as
 * ProgressCountdownTimer.onFinish, so the question advances early. Scrolling up at the top of the
 * answers collapses the layout.
 */
package app.play.feedback;

import android.os.CountDownTimer;
import android.view.View;

import app.ui.tasks.BaseActivity;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

public final class TimerScrollListener implements RelativeScrollLayout.OnScrollListener
{
    public final QuestionPresenter presenter;

    public TimerScrollListener(QuestionPresenter avaliacaoListener)
    {
        this.presenter = avaliacaoListener;
    }

    @Override
    public final void onScrollDown()
    {
        QuestionPresenter presenter = this.presenter;
        if (presenter.isFinished)
        {
            presenter.expandLayout();
            CountDownTimer countDownTimer = presenter.pauseTimer;
            // With no pauseTimer only the expand happens, so the teardown cannot run a second time
            // after onFinish has cleared the field.
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
                // Nulled right after cancel so repeated scrolls find nothing to cancel.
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
        }
    }

    @Override
    public final void onScrollUp()
    {
        QuestionPresenter presenter = this.presenter;
        // Collapses only when the answers list cannot scroll further up.
        if (!presenter.view.getCustomAnswersScrollView().canScrollVertically(-1))
        {
            presenter.collapseLayout(null);
        }
    }
}
