/*
 * Scroll handler for audio questions. Scrolling down while isFinished is set expands the layout,
 * stops any audio player and, if the question was answered, advances once. Scrolling up at the top
 * of the answers collapses the layout.
 */
package app.play.feedback;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

import media.AudioPlayer;

import app.logging.Logger2;

public final class MediaScrollListener implements RelativeScrollLayout.OnScrollListener
{
    public final QuestionPresenter presenter;

    public MediaScrollListener(QuestionPresenter avaliacaoListener)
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
            AudioPlayer audioPlayer = presenter.audioPlayer;
            if (audioPlayer != null)
            {
                Logger2.info("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                audioPlayer.pause();
                System.gc();
                // Stops through the presenter's field after pausing through the local copy.
                presenter.audioPlayer.stop(true);
            }
            // isAnswered is cleared so a later scroll does not schedule the next step again.
            if (presenter.isAnswered)
            {
                presenter.hideOverlay();
                QuestionPresenter.animateButtons(presenter);
                presenter.scheduleNext(false, true);
                presenter.isAnswered = false;
            }
        }
    }

    @Override
    public final void onScrollUp()
    {
        QuestionPresenter presenter = this.presenter;
        // canScrollVertically(-1) is false only when the answers list is already at its top.
        if (!presenter.view.getCustomAnswersScrollView().canScrollVertically(-1))
        {
            presenter.collapseLayout(null);
        }
    }
}
