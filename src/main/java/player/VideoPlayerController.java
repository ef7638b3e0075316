package player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

import app.model.ContentItem;
import app.view.ViewActionListener;

/**
 * Plays the video of a feed card on the card's surface. The list screen binds the card's item
 * when it snaps into view and plays it from the local file or the stream.
 */
public final class VideoPlayerController {
    public final Context context;
    public final Handler handler;
    public final MediaListener host;
    /**
     * The list screen that shows the card, set when the card snaps into view.
     */
    public ViewActionListener listener;
    public ContentItem item;
    public boolean autoPlay;
    /**
     * Null until something is played.
     */
    public PlayerView playerView;

    public VideoPlayerController(Context context, Handler handler, MediaListener host) {
        this.context = context;
        this.handler = handler;
        this.host = host;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * The item whose video play() gets; a new item stops the current one.
     */
    public final void bindItem(ContentItem item) {
        if (this.item != item) {
            stop();
        }
        this.item = item;
    }

    /**
     * Binds the item; with autoplay on, a playable item starts at once, from the local file when
     * it is downloaded.
     */
    public final void load(ContentItem item) {
        bindItem(item);
        if (this.autoPlay && item.isPlayableMedia()) {
            play(item.isDownloaded() ? "file:///" + item.getLocalPath() : item.getStreamUrl());
        }
    }

    public final void play(String url) {
        if (this.playerView == null) {
            this.playerView = new PlayerView(this);
        }
        this.playerView.play(url);
    }

    public final void pause() {
        if (this.playerView != null) {
            this.playerView.pause();
        }
    }

    public final void stop() {
        if (this.playerView != null) {
            this.playerView.release();
            this.playerView = null;
        }
    }

    /**
     * One playback: a MediaPlayer drawing on the host's surface once it is available.
     */
    public static final class PlayerView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        public final VideoPlayerController controller;
        public final MediaPlayer mediaPlayer = new MediaPlayer();
        public boolean isPlaying;
        public int playButtonVisibility = View.VISIBLE;
        private Surface videoSurface;

        public PlayerView(VideoPlayerController controller) {
            this.controller = controller;
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
        }

        public final void play(String url) {
            if (this.isPlaying) {
                return;
            }
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(url);
                TextureView surface = this.controller.host.getVideoSurface();
                SurfaceTexture texture = surface != null ? surface.getSurfaceTexture() : null;
                if (texture != null) {
                    Surface previous = this.videoSurface;
                    this.videoSurface = new Surface(texture);
                    this.mediaPlayer.setSurface(this.videoSurface);
                    if (previous != null) {
                        previous.release();
                    }
                }
                this.controller.host.onLoadingChanged(true);
                this.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                this.controller.host.onLoadingChanged(false);
            }
        }

        public final void pause() {
            if (this.isPlaying) {
                this.mediaPlayer.pause();
                this.isPlaying = false;
                setVisibilityPlayButton(View.VISIBLE);
            }
        }

        public final void release() {
            this.isPlaying = false;
            this.mediaPlayer.release();
            if (this.videoSurface != null) {
                this.videoSurface.release();
                this.videoSurface = null;
            }
        }

        /**
         * The play button shows while the video is not playing.
         */
        public final void setVisibilityPlayButton(int visibility) {
            this.playButtonVisibility = visibility;
        }

        @Override
        public final void onPrepared(MediaPlayer mp) {
            this.controller.host.onLoadingChanged(false);
            mp.start();
            this.isPlaying = true;
            setVisibilityPlayButton(View.GONE);
        }

        @Override
        public final void onCompletion(MediaPlayer mp) {
            this.isPlaying = false;
            setVisibilityPlayButton(View.VISIBLE);
        }
    }
}
