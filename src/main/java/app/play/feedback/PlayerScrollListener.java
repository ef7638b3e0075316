/*
 * Scroll handler for video questions that switches between the answers and the player. Scrolling
 * down while isFinished is set pauses the video, drops progress callbacks, returns to portrait,
 * expands the layout after the header offset resets and, if isLoading, advances once. Scrolling up
 * at the top of the answers collapses the layout, allows rotation again and reinstalls the
 * PlayerStateListener.
 */
package app.play.feedback;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

import app.quiz.view.ProgressListener;

import app.ui.tasks.BaseActivity;

import media.VideoPlayer;

import app.logging.Logger2;

public final class PlayerScrollListener implements RelativeScrollLayout.OnScrollListener
{
    public final QuestionPresenter presenter;

    public final ProgressListener listener;

    public PlayerScrollListener(QuestionPresenter avaliacaoListener, PlayerStateListener progressListener)
    {
        this.presenter = avaliacaoListener;
        this.listener = progressListener;
    }

    @Override
    public final void onScrollDown()
    {
        final QuestionPresenter presenter = this.presenter;
        if (presenter.isFinished)
        {
            VideoPlayer videoPlayer = presenter.videoPlayer;
            if (videoPlayer != null)
            {
                Logger2.info("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                videoPlayer.pause();
                System.gc();
            }
            // With no progress listener, player state changes stop moving the header and controls
            // while the answers are expanded.
            presenter.progressListener = null;
            ((BaseActivity) presenter.view).setRequestedOrientation(1);
            presenter.setHeaderOffset(false, new Runnable()
            {
                @Override
                public final void run()
                {
                    presenter.expandLayout();
                }
            });
            // isLoading is cleared afterwards, so the next step is scheduled at most once, as in
            // MediaEventListener.onCompletion.
            if (presenter.isLoading)
            {
                presenter.hideOverlay();
                QuestionPresenter.animateButtons(presenter);
                presenter.scheduleNext(false, true);
            }
            presenter.isLoading = false;
        }
    }

    @Override
    public final void onScrollUp()
    {
        QuestionPresenter presenter = this.presenter;
        // Acts only when the answers list is at its top.
        if (!presenter.view.getCustomAnswersScrollView().canScrollVertically(-1))
        {
            presenter.collapseLayout(null);
            ((BaseActivity) presenter.view).setRequestedOrientation(-1);
            // Restores the listener that onScrollDown removed, so progress updates reach the
            // header and controls again.
            presenter.progressListener = this.listener;
        }
    }
}
