/*
 * Drives one MediaPlayer onto the TextureView's surface and ties its lifecycle to that surface.
 * prepare is reached from setDataSource when a surface exists, or from onSurfaceTextureAvailable
 * when a path is set and no player exists. prepare builds the player and prepares it
 * asynchronously. onPrepared starts playback, the size callback rescales the texture, and
 * completion reports the end unless looping. When the surface is destroyed, the player and surface
 * are released and the state returns to STATE_STOP, but videoPath is kept so a new surface starts
 * it again.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.logging.Logger2;

/**
 * Plays a video on a TextureView, scaled like an image (CENTER_CROP by default). Playback starts
 * as soon as both the source and the surface are there, so a source set again after a release
 * (videoPath) plays once the surface is available.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Values of the state field: STOP with no player or before preparing, PREPARING while
     * prepareAsync runs, PLAYING once started, END after a non-looping completion.
     */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_END = 5;

    public enum ScaleType {
        CENTER_CROP, TOP, BOTTOM
    }

    /**
     * Told when the video is ready and when it ends; both do nothing unless overridden.
     */
    public interface MediaPlayerListener {
        default void onVideoPrepared() {
        }

        default void onVideoEnd() {
        }
    }

    public MediaPlayer mediaPlayer;
    /** Stopped while there is no player: nothing plays until a source is prepared. */
    public int state = STATE_STOP;
    public String videoPath;
    public ScaleType scaleType = ScaleType.CENTER_CROP;
    public boolean looping;
    public MediaPlayerListener listener;
    public Surface surface;
    public float videoWidth;
    public float videoHeight;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public static void log(String message) {
        Logger2.log("[TextureVideoView] " + message);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Also applied to a live player; otherwise prepare applies it when it builds the next
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        videoPath = path;
        // The previous player is released before the new source is prepared, so it stops drawing
        // to the surface.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_STOP;
        // Without a surface the path is only stored, and onSurfaceTextureAvailable prepares it
        // later.
        if (surface != null) {
            prepare();
        }
    }

    public void prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            // Surface, looping and source are set before prepareAsync. setDataSource can throw;
            // the catch below logs the exception and playback does not start.
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    updateTextureViewSize();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    state = STATE_PLAYING;
                    mp.start();
                    if (listener != null) {
                        listener.onVideoPrepared();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A looping player's completion leaves the state and the listener untouched.
                    if (!looping) {
                        state = STATE_END;
                        if (listener != null) {
                            listener.onVideoEnd();
                        }
                    }
                }
            });
            // PREPARING is set just before the asynchronous prepare; onPrepared later moves it to
            // PLAYING.
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Scales the texture so the video fills the view without distortion, cropping what overflows;
     * TOP and BOTTOM keep that edge of the video in sight.
     */
    public void updateTextureViewSize() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Skipped until both the video size and the view size are known; the video-size and
        // surface-size callbacks each run it again.
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The larger ratio makes the video cover the view. TextureView stretches the frame to the
        // view, so each axis is rescaled to the covering size. A 1080x1920 view and a 1920x1080
        // video give scale 1.78, scaleX = 1920 * 1.78 / 1080 = 3.16 and scaleY = 1.0, cropping the
        // sides.
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        float scaleX = videoWidth * scale / viewWidth;
        float scaleY = videoHeight * scale / viewHeight;
        float pivotY;
        // Only the vertical pivot depends on scaleType; horizontal cropping is always centred on
        // the view.
        switch (scaleType) {
            case TOP:
                pivotY = 0;
                break;
            case BOTTOM:
                pivotY = viewHeight;
                break;
            default:
                pivotY = viewHeight / 2;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, viewWidth / 2, pivotY);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the texture in a Surface that MediaPlayer can draw into; the mediaPlayer check
        // means an existing player is never replaced here.
        surface = new Surface(surfaceTexture);
        if (videoPath != null && mediaPlayer == null) {
            prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTextureViewSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_STOP;
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself, after the player
        // and the Surface using it have been released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
