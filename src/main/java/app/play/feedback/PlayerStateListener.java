/*
 * Forwards player progress states to the presenter: state 2 turns on the header offset, and the
 * player controls are shown only in state 1 with a ready video player, hidden in every other case
 * including a null player.
 */
package app.play.feedback;

import android.view.View;

import app.quiz.view.ProgressListener;

public final class PlayerStateListener implements ProgressListener
{
    public final QuestionPresenter presenter;

    public PlayerStateListener(QuestionPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onProgressChanged(int i)
    {
        QuestionPresenter presenter = this.presenter;
        boolean z = i == 2;
        presenter.setHeaderOffset(z, null);
        if (presenter.videoPlayer == null || i != 1 || !presenter.videoPlayer.ready)
        {
            presenter.view.getPlayerControls().setVisibility(View.GONE);
        }
        else
        {
            presenter.view.getPlayerControls().setVisibility(View.VISIBLE);
        }
    }
}
