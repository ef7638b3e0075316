/*
 * Click handler that hides the fullscreen overlay and requests portrait orientation (1) on the
 * presenter's view, which must be a BaseActivity for the cast to succeed.
 */
package app.play.feedback;

import android.view.View;

import app.ui.tasks.BaseActivity;

public final class ExitFullscreenClickListener implements View.OnClickListener
{
    public final QuestionPresenter presenter;

    public ExitFullscreenClickListener(QuestionPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view)
    {
        QuestionPresenter presenter = this.presenter;
        presenter.view.getFullscreenOverlay().setVisibility(View.GONE);
        ((BaseActivity) presenter.view).setRequestedOrientation(1);
    }
}
