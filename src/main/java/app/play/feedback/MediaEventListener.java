/*
 * Reacts to media player callbacks for a question's video. Only onPrepared and onCompletion change
 * state; onError and onLoad just log, and the rest do nothing. onPrepared starts playback and sets
 * isFinished, which the scroll listeners check before acting, and onCompletion tears the media
 * view down and moves the question on.
 */
package app.play.feedback;

import android.view.View;

import app.quiz.view.ProgressListener;

import app.ui.tasks.BaseActivity;

import media.MediaCallback;

import app.logging.Logger2;

public final class MediaEventListener implements MediaCallback
{
    public final QuestionPresenter presenter;

    /**
     * The PlayerStateListener handed in; it is installed as the presenter's progress listener once
     * the video is prepared.
     */
    public final ProgressListener listener;

    public MediaEventListener(QuestionPresenter avaliacaoListener, PlayerStateListener progressListener)
    {
        this.presenter = avaliacaoListener;
        this.listener = progressListener;
    }

    @Override
    public final void onPlay() {
    }

    @Override
    public final void onBufferingChanged(boolean z) {
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onFullscreenChanged(boolean z) {
    }

    @Override
    public final void onError()
    {
        Logger2.info("MULTIMEDIA", "ERROR");
    }

    @Override
    public final void onLoad()
    {
        Logger2.info("MULTIMEDIA", "LOAD");
    }

    @Override
    public final void onPrepared()
    {
        final QuestionPresenter presenter = this.presenter;
        presenter.view.getLoadingView().setVisibility(View.GONE);
        ((BaseActivity) presenter.view).setRequestedOrientation(-1);
        presenter.progressListener = this.listener;
        presenter.videoPlayer.start();
        // Setting isFinished unlocks the scroll-down handling in the scroll listeners.
        presenter.isFinished = true;
    }

    @Override
    public final void onCompletion()
    {
        final QuestionPresenter presenter = this.presenter;
        // isLoading is cleared after the branch either way, so this teardown runs at most once
        // until it is set again. It drops the progress listener, returns to portrait and expands
        // the layout after the header offset resets.
        if (presenter.isLoading)
        {
            presenter.hideOverlay();
            QuestionPresenter.animateButtons(presenter);
            presenter.scheduleNext(false, true);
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
        }
        presenter.isLoading = false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onSeek(int i) {
    }

    @Override
    public final void onStop() {
    }
}
