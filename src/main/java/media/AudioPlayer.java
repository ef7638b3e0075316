package media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import app.media.MediaListener;

/**
 * Plays the audio of a question. The caller sets the url and the views, sets itself as the
 * listener and prepares {@link #mediaPlayer} asynchronously with this object as the prepared,
 * completion and error listener. Once prepared, the listener decides when to {@link #play()}.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public String url;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean playing;
    public ProgressBar progressBar;
    public ProgressBar secondaryProgressBar;
    public SeekBar seekBar;
    public View controlsView;
    public ImageView stateIcon;
    public MediaListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Moves the progress views with the playback position while playing. */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!playing || mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            if (progressBar != null) {
                progressBar.setProgress(position);
            }
            if (seekBar != null) {
                seekBar.setProgress(position);
            }
            if (listener != null) {
                listener.onProgressChanged(position);
            }
            handler.postDelayed(this, 100);
        }
    };

    /** Shows the playing state on the controls. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (controlsView != null) {
            controlsView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
        if (stateIcon != null) {
            stateIcon.setAlpha(playing ? 0.0f : 1.0f);
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            progressBar.setMax(duration);
        }
        if (secondaryProgressBar != null) {
            secondaryProgressBar.setMax(duration);
            secondaryProgressBar.setProgress(duration);
        }
        if (seekBar != null) {
            seekBar.setMax(duration);
        }
        mediaPlayer.start();
        setPlaying(true);
        handler.post(progressUpdater);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setPlaying(false);
    }

    /** Stops playback; with release the player is freed and cannot play again. */
    public void stop(boolean release) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (release) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        setPlaying(false);
        if (listener != null) {
            listener.onStopped();
        }
    }

    /** Moves playback to the given position in milliseconds. */
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
        if (listener != null) {
            listener.onSeek(position);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlaying(false);
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlaying(false);
        if (listener != null) {
            listener.onError();
        }
        return true;
    }
}
