/*
 * Plays a chat attachment's or a media document's audio or video. The URL and icon extras are read
 * before the base class runs, and the document's stream url is used only when no URL was given.
 * MediaPanel owns a VideoPlayer wired to this screen's surface, progress bar, seek bar and state
 * icon, and is its callback. Player events end in refresh, or in start once prepared. Pausing the
 * screen pauses the player, destroying it stops the player, and a reloaded document is stopped,
 * reset and prepared again.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import app.detail.DocumentActivity;
import app.model.ContentItem;
import app.model.CourseUnit;

import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import media.MediaCallback;
import media.VideoPlayer;

/**
 * Plays an audio or video: a chat attachment (URL, URL_ICON, IS_USER_DOCUMENT) or a media document
 * (DOCUMENT, played from its local copy when downloaded). Tapping the surface pauses or resumes.
 */
public class MediaDetailActivity extends DocumentActivity {

    public String url;
    public String iconUrl;
    public MediaPanel mediaPanel;

    /**
     * The player with its controls; its state icon shows while the media is paused.
     */
    public static class MediaPanel implements MediaCallback {
        /**
         * One player per panel, created with it; the screen creates a single panel in onCreate.
         */
        public final VideoPlayer player = new VideoPlayer();
        public ImageView iconView;

        /** Shows the controls for the current state of the player. */
        public void refresh() {
            // Re-applies the player's own playing flag through setPlaying. The progress bar shows
            // until the player is ready, and the icon shows whenever it is not playing. For
            // example, ready and paused hides the progress bar and shows the icon.
            player.setPlaying(player.playing);
            player.progressBar.setVisibility(player.ready ? View.GONE : View.VISIBLE);
            iconView.setVisibility(player.playing ? View.GONE : View.VISIBLE);
        }

        public void onPlay() {
            refresh();
        }

        public void onBufferingChanged(boolean buffering) {
            // Buffering sets the progress bar directly, overriding the ready-based visibility
            // until the next refresh.
            player.progressBar.setVisibility(buffering ? View.VISIBLE : View.GONE);
        }

        public void onProgress(int progress) {
        }

        public void onFullscreenChanged(boolean fullscreen) {
        }

        public void onError() {
            refresh();
        }

        public void onLoad() {
        }

        public void onPrepared() {
            // play only prepares, so playback begins here when the player reports it is prepared.
            player.start();
        }

        public void onCompletion() {
            refresh();
        }

        public void onPause() {
            refresh();
        }

        public void onSeek(int position) {
        }

        public void onStop() {
            refresh();
        }
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_media_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_media_detail;
    }

    @Override
    public final View getTopBarView() {
        return mediaPanel.iconView;
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("URL");
        iconUrl = getIntent().getStringExtra("URL_ICON");
        super.onCreate(savedInstanceState);
        // The document's stream url is a fallback only; an intent carrying URL keeps that url even
        // when a document is present.
        if (url == null && document != null) {
            url = document.getStreamUrl();
        }
        mediaPanel = new MediaPanel();
        final VideoPlayer player = mediaPanel.player;
        player.surfaceView = (SurfaceView) findViewById(R.id.surface_media_detail);
        player.progressBar = (ProgressBar) findViewById(R.id.progress_media_detail);
        player.seekBar = (SeekBar) findViewById(R.id.seekbar_media_detail);
        player.stateIcon = (ImageView) findViewById(R.id.img_media_detail_state);
        // Set before play, so the panel receives onPrepared, which starts playback.
        player.listener = mediaPanel;
        mediaPanel.iconView = findViewById(R.id.img_media_detail_icon);
        // Without URL_ICON the icon view keeps its layout image, but it still shows whenever the
        // media is not playing.
        if (iconUrl != null) {
            ImageLoader.getInstance().displayImage(iconUrl, mediaPanel.iconView);
        }
        player.surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap toggles on the player's playing flag, and refresh is then called
                // directly rather than waiting for a callback.
                if (player.playing) {
                    player.pause();
                } else {
                    player.start();
                }
                mediaPanel.refresh();
            }
        });
        play();
    }

    /** Loads url into the player, which starts once prepared. */
    public final void play() {
        // With no url nothing is prepared, and the player stays idle.
        if (url != null) {
            mediaPanel.player.url = url;
            mediaPanel.player.prepare();
        }
    }

    @Override
    public final void onPause() {
        // This class adds no matching resume, so after the screen returns, playback continues only
        // when the surface is tapped.
        mediaPanel.player.pause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        mediaPanel.player.stop();
        super.onDestroy();
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
        // Stopping and then resetting clears the previous media before play prepares the url
        // again. The null check skips the reset when the player holds no media player.
        mediaPanel.player.stop();
        if (mediaPanel.player.mediaPlayer != null) {
            mediaPanel.player.mediaPlayer.reset();
        }
        play();
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}
