/*
 * Wraps one MediaPlayer, created lazily in prepare and freed in reset. It draws on a TextureView
 * surface or a SurfaceView holder. The ready flag, set only in onPrepared, gates start, pause,
 * stop, seekTo and setMuted, so before preparation those calls leave the player alone. A
 * main-looper handler polls the position every 100 ms while playing. The usual order is: set the
 * views and listener, call load or loadUrl, wait for onPrepared, then start. reset releases
 * everything and shows the still image.
 */
package media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import app.model.ContentItem;
import app.view.ViewActionListener;

/**
 * Plays the video of a question on a SurfaceView. {@link #prepare()} loads {@link #url}; when it
 * is ready the listener is told and decides when to {@link #start()}.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Set by loadUrl and passed unchanged to setDataSource; reset clears it.
     */
    public String url;
    /**
     * Null until the first prepare, and null again after reset.
     */
    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    /** Drawn on instead of surfaceView when set (a feed card's surface). */
    public TextureView textureView;
    /** The list screen that shows the card, set when the card snaps into view. */
    public ViewActionListener owner;
    public SeekBar seekBar;
    public ProgressBar progressBar;
    public View controlsView;
    public ImageView stateIcon;
    public MediaCallback listener;
    public boolean playing;
    /**
     * True only between onPrepared and the next prepare, stop or reset. It guards the calls
     * MediaPlayer allows only once prepared.
     */
    public boolean ready;
    /**
     * Kept across loads and applied in onPrepared, so a mute set before loading still takes
     * effect.
     */
    public boolean muted;
    /** The document played, and the view of its still image. */
    public ContentItem item;
    public ImageView imageView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wraps the TextureView's texture. It is rebuilt on each prepare and released in reset.
     */
    private Surface surface;
    /**
     * The holder callback that waits for the SurfaceView's surface; at most one is registered at a
     * time.
     */
    private SurfaceHolder.Callback surfaceCallback;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Ends the loop: once playing is false or the player is gone, the runnable no longer
            // reposts itself.
            if (!playing || mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            if (seekBar != null) {
                seekBar.setProgress(position);
            }
            if (listener != null) {
                listener.onProgress(position);
            }
            handler.postDelayed(this, 100);
        }
    };

    /** Shows the playing state on the controls. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (stateIcon != null) {
            // The state icon is hidden (alpha 0) while playing and fully shown otherwise.
            stateIcon.setAlpha(playing ? 0.0f : 1.0f);
        }
    }

    /** Loads {@link #url} and shows it on the surface once the surface exists. */
    public void prepare() {
        // Cleared first so that start and seekTo wait for this load's onPrepared.
        ready = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (listener != null) {
            listener.onLoad();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            // An IOException is passed to onError, which clears the playing state and tells the
            // listener; prepare then returns without preparing.
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            onError(mediaPlayer, 0, 0);
            return;
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // The TextureView is used only once its SurfaceTexture exists. The previous Surface is
        // released before the texture is wrapped again.
        if (textureView != null && textureView.getSurfaceTexture() != null) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(textureView.getSurfaceTexture());
            mediaPlayer.setSurface(surface);
        }
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            // A surface that is already valid is attached now. Otherwise the callback attaches it
            // in surfaceCreated, possibly while preparation is still running.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mediaPlayer.setDisplay(holder);
            } else {
                if (surfaceCallback != null) {
                    // The earlier callback is removed so that repeated prepares do not pile
                    // callbacks onto the holder.
                    holder.removeCallback(surfaceCallback);
                }
                surfaceCallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        // mediaPlayer can be null by the time the surface appears.
                        if (mediaPlayer != null) {
                            mediaPlayer.setDisplay(surfaceHolder);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    }
                };
                holder.addCallback(surfaceCallback);
            }
        }
        // Returns at once; onPrepared follows on success and onError on failure.
        mediaPlayer.prepareAsync();
    }

    public void start() {
        // Does nothing before onPrepared or after stop, so the caller must call start again once
        // ready is true.
        if (mediaPlayer == null || !ready) {
            return;
        }
        if (seekBar != null) {
            // The maximum is the duration in milliseconds, the same unit as the positions the
            // polling loop sets.
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setVisibility(View.VISIBLE);
        }
        mediaPlayer.start();
        setPlaying(true);
        handler.post(progressUpdater);
        if (listener != null) {
            listener.onPlay();
        }
    }

    public void pause() {
        // The player is paused only when it is prepared and playing, but the state change and
        // onPause are reported in every case.
        if (mediaPlayer != null && ready && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setPlaying(false);
        if (listener != null) {
            listener.onPause();
        }
    }

    /** Continues after a pause; with play false the player stays paused. */
    public void resume(boolean play) {
        // This goes through start, so it also does nothing until ready is true.
        if (play) {
            start();
        }
    }

    public void stop() {
        // A stopped MediaPlayer must be prepared again, so ready is cleared and start does nothing
        // until prepare runs.
        if (mediaPlayer != null && ready) {
            mediaPlayer.stop();
        }
        ready = false;
        setPlaying(false);
        if (listener != null) {
            listener.onStop();
        }
    }

    /** Moves playback to the given position in milliseconds. */
    public void seekTo(int position) {
        // The seek happens only once the player is prepared, but the listener hears the position
        // either way.
        if (mediaPlayer != null && ready) {
            mediaPlayer.seekTo(position);
        }
        if (listener != null) {
            listener.onSeek(position);
        }
    }

    /** Shows or hides the controls over the video. */
    public void toggleControls() {
        if (controlsView != null) {
            // Switches between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE.
            controlsView.setVisibility(controlsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The only place that sets ready. Applying the mute here covers a mute chosen before
        // loading.
        ready = true;
        if (muted) {
            mp.setVolume(0f, 0f);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // ready stays true after completion, so start can play the video again from the beginning.
        setPlaying(false);
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlaying(false);
        if (listener != null) {
            listener.onError();
        }
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called as
        // well.
        return true;
    }

    /** Plays without sound (muted) or with it, now and on the next load. */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null && ready) {
            // Volume 0 on both channels mutes and 1 is full volume. Before onPrepared only the
            // flag changes.
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    public void setItem(ContentItem item) {
        this.item = item;
    }

    /** Plays the video at url (a web address or a file:/// path). */
    public void loadUrl(String url) {
        if (mediaPlayer != null) {
            // Puts the player back to idle so that setDataSource in prepare accepts the new url.
            mediaPlayer.reset();
        }
        this.url = url;
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        prepare();
    }

    public void load(String url) {
        loadUrl(url);
    }

    public void load(File file) {
        // The file's absolute path is used as the data source string.
        loadUrl(file.getAbsolutePath());
    }

    /** Shows the document's still image instead of the video. */
    public void showImage() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            if (item != null) {
                // Glide loads the document's image url into the view. Without an item, the view
                // keeps whatever it already showed.
                Glide.with(imageView.getContext()).load(item.getImageUrl()).into(imageView);
            }
        }
    }

    /** Stops and lets go of the video; the still image shows. */
    public void reset() {
        // stop runs while the player still exists, so the listener still gets onStop.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so the next prepare creates a fresh player.
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceCallback != null && surfaceView != null) {
            // The pending holder callback is removed so that it no longer fires.
            surfaceView.getHolder().removeCallback(surfaceCallback);
            surfaceCallback = null;
        }
        url = null;
        showImage();
    }
}
