/*
 * Click handler that shows the fullscreen overlay and sets orientation -1 so the activity may
 * rotate; presenter.view must be a BaseActivity.
 */
package app.play.feedback;

import android.view.View;

import app.ui.tasks.BaseActivity;

public final class ShowOverlayClickListener implements View.OnClickListener
{
    public final QuestionPresenter presenter;

    public ShowOverlayClickListener(QuestionPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view)
    {
        QuestionPresenter presenter = this.presenter;
        presenter.view.getFullscreenOverlay().setVisibility(View.VISIBLE);
        ((BaseActivity) presenter.view).setRequestedOrientation(-1);
    }
}
