/*
 * Reacts to audio player events for the current question through the shared presenter. When
 * playback starts, it hides the loading view, plays, and raises isFinished. When playback
 * completes while isAnswered is set, it hides the overlay, animates the answer buttons, calls
 * scheduleNext and expands the layout. Errors and loads are only logged under the MULTIMEDIA tag,
 * and the other events are ignored.
 */
package app.play.feedback;

import android.view.View;

import app.logging.Logger2;
import app.media.MediaListener;

public final class GameMediaListener implements MediaListener {
    public final QuestionPresenter game;

    public GameMediaListener(QuestionPresenter game) {
        this.game = game;
    }

    @Override
    public final void onBufferingChanged(boolean b) {
    }

    @Override
    public final void onStarted() {
        QuestionPresenter presenter = this.game;
        presenter.view.getMediaLoadingView().setVisibility(View.GONE);
        presenter.audioPlayer.play();
        // ShowQuestionRunnable clears isFinished before each media question, so this marks that
        // the current clip has begun.
        presenter.isFinished = true;
    }

    @Override
    public final void onCompleted() {
        QuestionPresenter presenter = this.game;
        // ShowQuestionRunnable sets isAnswered when it shows an audio question, and it is cleared
        // here. The completion path therefore runs once each time the flag is set, and repeated
        // completions do nothing.
        if (presenter.isAnswered) {
            presenter.hideOverlay();
            QuestionPresenter.animateButtons(presenter);
            presenter.scheduleNext(false, true);
            presenter.isAnswered = false;
            presenter.expandLayout();
        }
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onProgressChanged(int i) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onError() {
        String message = "ERROR";
        Logger2.i("MULTIMEDIA", message);
    }

    @Override
    public final void onLoaded() {
        String message = "LOAD";
        Logger2.i("MULTIMEDIA", message);
    }

    @Override
    public final void onLoopChanged(boolean b) {
    }

    @Override
    public final void onSeek(int i) {
    }
}
