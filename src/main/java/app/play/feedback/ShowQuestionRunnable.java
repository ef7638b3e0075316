/*
 * Lays out the current question once the presenter is initialized, choosing colours and media
 * handling by question type. Types 1, 5, 6 and 7 use no media: free text enables an answer field
 * with a counter and submit button, and the rest expand the layout and call scheduleNext. Every
 * other type first takes a theme colour, from the first own poll in poll mode or the first
 * category otherwise. Then type 2 loads a photo, type 3 builds a fresh audio player, and type 4
 * reuses or builds a video player. Each media type shows the overlay and collapses the layout, and
 * the players report back through listeners that share the presenter.
 */
package app.play.feedback;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.view.View;

import app.listeners.BaseApplication;
import app.welretia.DrawableFactory;
import app.util.ColorUtils;
import media.AudioPlayClickListener;
import media.AudioPlayer;
import media.AudioSeekBarListener;
import app.media.MediaListener;
import media.VideoClickListener;
import media.VideoPlayer;
import media.VideoSeekBarListener;
import app.model.Question;
import app.model.Category;
import app.model.Document;
import app.model.WorldDetails;
import app.quiz.view.PlayViews;
import app.text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.IOException;

public final class ShowQuestionRunnable implements Runnable {
    public final QuestionLoader loader;

    public ShowQuestionRunnable(QuestionLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        QuestionLoader questionLoader = this.loader;
        // Until the presenter is initialized the runnable does nothing at all.
        if (questionLoader.presenter.isInitialized) {
            int owncolor;
            int optionTextColor;
            QuestionPresenter presenter = questionLoader.presenter;

            // The previous question's overlay is cleared before any branch decides whether to show
            // a new one.
            presenter.hideOverlay();
            Question question = presenter.currentQuestion;
            // Every type other than 1, 5, 6 and 7 takes the colour path below. Only types 2, 3 and
            // 4 go on to set up media; any other such type just gets a tinted media icon.
            boolean isNormal = (question.getType().intValue() != 1 &&
                    question.getType().intValue() != 5 &&
                    question.getType().intValue() != 6 &&
                    question.getType().intValue() != 7);

            if (isNormal) {
                presenter.animDelay = 0;
                Question current = presenter.currentQuestion;

                // Poll mode takes the icon colour from the first own poll's parseColor, and the
                // option text colour from parsing its colour field separately. Otherwise both
                // colours are the first category's text colour. Either way, the first element of
                // the list must exist.
                if (presenter.isPollMode) {
                    Document document = presenter.config;

                    owncolor = ((WorldDetails) document.getOwnPolls().get(0)).parseColor();
                    WorldDetails info = (WorldDetails) document.getOwnPolls().get(0);

                    optionTextColor = ColorUtils.parseColor((String) info.values.get(info.keys.color));
                } else {
                    owncolor = ((Category) current.getCategories().get(0)).getTextColor();
                    optionTextColor = ((Category) current.getCategories().get(0)).getTextColor();
                }

                PlayViews views = presenter.view;
                views.getMediaIcon().setColorFilter(new PorterDuffColorFilter(owncolor, PorterDuff.Mode.SRC_IN));

                // Type 2 loads an image, type 3 builds an audio player and type 4 uses a video
                // player.
                int type = current.getType();
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            String url = presenter.currentQuestion.getMediaUrl();

                            // The video branch raises isLoading and clears isFinished before the
                            // player is prepared. The overlay and multimedia area use the theme
                            // colour, and only the video container and media icon stay visible.
                            presenter.isLoading = true;
                            presenter.isFinished = false;
                            presenter.collapseLayout(null);
                            presenter.showMultimedia(4, owncolor);
                            presenter.showOverlay(owncolor);
                            views.getVideoContainer().setVisibility(View.VISIBLE);
                            views.getPhotoContainer().setVisibility(View.GONE);
                            views.getPhotoProgressBar().setVisibility(View.GONE);
                            views.getPhotoCountdownBar().setVisibility(View.GONE);
                            views.getAudioContainer().setVisibility(View.GONE);
                            views.getMediaIcon().setVisibility(View.VISIBLE);
                            views.getMediaLoadingView().setVisibility(View.GONE);
                            // One state listener is shared by the scroll listener and, when the
                            // player is newly built, by the player's MediaEventListener.
                            PlayerStateListener state = new PlayerStateListener(presenter);
                            PlayerScrollListener scroll = new PlayerScrollListener(presenter, state);
                            views.getRelativeScrollLayout().setOnScrolledListener(scroll);
                            views.getCustomAnswersScrollView().setEnableScroll(false);
                            // The loading bar takes the option text colour and the seek thumb
                            // takes the theme colour. The video starts with the loading bar shown,
                            // the seek bar hidden and the state icon fully transparent.
                            DrawableFactory.setProgressColor(views.getVideoProgressBar(), optionTextColor);
                            views.getSeekBar().getThumb().setColorFilter(owncolor, PorterDuff.Mode.SRC_IN);
                            views.getVideoProgressBar().setVisibility(View.VISIBLE);
                            views.getSeekBar().setVisibility(View.GONE);
                            views.getVideoStateIcon().setAlpha(0.0f);

                            // The video player is built and wired to its views only the first
                            // time. On later video questions it is paused and its MediaPlayer is
                            // reset, so that it can take the new url.
                            if (presenter.videoPlayer == null) {
                                presenter.videoPlayer = new VideoPlayer();
                                presenter.videoPlayer.progressBar = views.getVideoProgressBar();

                                VideoPlayer player = presenter.videoPlayer;
                                player.seekBar = views.getSeekBar();
                                player.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(player));

                                VideoPlayer player2 = presenter.videoPlayer;
                                player2.surfaceView = views.getSurfaceView();
                                player2.surfaceView.setOnClickListener(new VideoClickListener(player2));

                                presenter.videoPlayer.controlsView = views.getVideoControlsView();
                                presenter.videoPlayer.stateIcon = views.getVideoStateIcon();
                                presenter.videoPlayer.stateIcon.setAlpha(0.0f);

                                presenter.videoPlayer.setPlaying(false);
                                presenter.videoPlayer.listener = new MediaEventListener(presenter, state);
                            } else {
                                presenter.videoPlayer.setPlaying(false);
                                if (presenter.videoPlayer.mediaPlayer != null) {
                                    presenter.videoPlayer.mediaPlayer.reset();
                                }
                            }

                            // An IllegalStateException from prepare is only printed, and the
                            // runnable carries on.
                            presenter.videoPlayer.url = url;
                            try {
                                presenter.videoPlayer.prepare();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String url = presenter.currentQuestion.getMediaUrl();

                        // Setting isAnswered lets GameMediaListener.onCompleted animate the
                        // buttons and call scheduleNext when the clip ends.
                        presenter.isAnswered = true;
                        presenter.isFinished = false;
                        presenter.collapseLayout(null);
                        presenter.showMultimedia(3, owncolor);
                        presenter.showOverlay(owncolor);

                        views.getAudioContainer().setVisibility(View.VISIBLE);
                        views.getPhotoContainer().setVisibility(View.GONE);
                        views.getVideoContainer().setVisibility(View.GONE);
                        views.getPhotoProgressBar().setVisibility(View.GONE);
                        views.getPhotoCountdownBar().setVisibility(View.GONE);
                        views.getMediaIcon().setVisibility(View.VISIBLE);
                        views.getMediaLoadingView().setVisibility(View.GONE);
                        views.getRelativeScrollLayout().setOnScrolledListener(new MediaScrollListener(presenter));
                        views.getCustomAnswersScrollView().setEnableScroll(false);
                        // Any previous audio player is marked not playing and its MediaPlayer is
                        // released. A fresh AudioPlayer is always built below, unlike the reused
                        // video player.
                        if (presenter.audioPlayer != null) {
                            presenter.audioPlayer.playing = false;
                            if (presenter.audioPlayer.mediaPlayer != null) {
                                presenter.audioPlayer.mediaPlayer.release();
                            }
                        }

                        // The audio container and play button use the theme colour. The two
                        // progress bars and the seek thumb use the option text colour.
                        views.getAudioContainer().setBackgroundColor(owncolor);
                        views.getAudioPlayButton().setColorFilter(new PorterDuffColorFilter(owncolor, PorterDuff.Mode.SRC_IN));
                        DrawableFactory.setProgressColor(views.getAudioSecondaryProgressBar(), optionTextColor);
                        DrawableFactory.setProgressColor(views.getProgressBar(), optionTextColor);
                        views.getAudioSeekBar().getThumb().setColorFilter(optionTextColor, PorterDuff.Mode.SRC_IN);
                        views.getAudioStateIcon().setAlpha(0.0f);

                        presenter.audioPlayer = new AudioPlayer();
                        presenter.audioPlayer.url = url;
                        presenter.audioPlayer.progressBar = views.getProgressBar();
                        presenter.audioPlayer.secondaryProgressBar = views.getAudioSecondaryProgressBar();

                        AudioPlayer player = presenter.audioPlayer;
                        player.seekBar = views.getAudioSeekBar();
                        player.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(player));


                        presenter.audioPlayer.controlsView = views.getAudioControlsView();
                        // The audio controls start hidden and the player starts not playing. The
                        // play button's clicks go to the new player.
                        presenter.audioPlayer.controlsView.setVisibility(View.GONE);

                        presenter.audioPlayer.setPlaying(false);

                        AudioPlayer player2 = presenter.audioPlayer;

                        View view2 = views.getAudioPlayButton();
                        view2.setOnClickListener(new AudioPlayClickListener(player2));

                        presenter.audioPlayer.stateIcon = views.getAudioStateIcon();
                        presenter.audioPlayer.stateIcon.setAlpha(0.0f);

                        views.resetState();
                        AudioPlayer player4 = presenter.audioPlayer;
                        // The listener is set before loading starts, because the load below calls
                        // its onLoaded at once.
                        player4.listener = new GameMediaListener(presenter);

                        try {
                            // A null or empty url skips loading entirely, so no MediaPlayer calls
                            // are made.
                            if (player4.url != null && player4.url.length() > 0) {
                                MediaListener listener = player4.listener;
                                if (listener != null) {
                                    listener.onLoaded();
                                }

                                MediaPlayer mediaPlayer = player4.mediaPlayer;
                                try {
                                    // Stream type 3 is the music stream. The AudioPlayer itself
                                    // receives the prepared, completion and error callbacks.
                                    // prepareAsync returns at once, and preparation completes
                                    // later on the player's callback.
                                    mediaPlayer.setAudioStreamType(3);
                                    mediaPlayer.setDataSource(player4.url);
                                    mediaPlayer.setOnPreparedListener(player4);
                                    mediaPlayer.setOnCompletionListener(player4);
                                    mediaPlayer.setOnErrorListener(player4);
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // An IOException from setDataSource is fed to the player's own
                                    // error handler as an unknown error with an I/O extra.
                                    player4.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                                }
                            }
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from any of these MediaPlayer calls is only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                } else {
                    String url = presenter.currentQuestion.getMediaUrl();

                    // The photo branch clears isFinished and shows the photo container with its
                    // progress and countdown bars. It also sets the scroll, expand and rotate
                    // listeners before requesting the image.
                    presenter.isFinished = false;
                    presenter.showMultimedia(2, owncolor);
                    presenter.showOverlay(owncolor);

                    views.getPhotoContainer().setVisibility(View.VISIBLE);
                    views.getPhotoProgressBar().setVisibility(View.VISIBLE);
                    views.getPhotoCountdownBar().setVisibility(View.VISIBLE);
                    views.getVideoContainer().setVisibility(View.GONE);
                    views.getAudioContainer().setVisibility(View.GONE);
                    views.getMediaIcon().setVisibility(View.VISIBLE);

                    views.getMediaLoadingView().setVisibility(View.GONE);
                    views.getRelativeScrollLayout().setOnScrolledListener(new TimerScrollListener(presenter));
                    views.getExpandImageButton().setOnClickListener(new ShowOverlayClickListener(presenter));
                    views.getRotateImageButton().setOnClickListener(new PortraitOverlayClickListener(presenter));
                    views.getCustomAnswersScrollView().setEnableScroll(false);

                    ((WikiQuizApplication) BaseApplication.instance).imageLoader.loadImage(StringUtils.resolveUrl(url), new PhotoLoadCallback(presenter, optionTextColor));
                    presenter.collapseLayout(null);
                }
            } else if (presenter.currentQuestion.isFreeText()) {
                presenter.expandLayout();
                PlayViews views = presenter.view;
                views.getEditText().setEnabled(true);
                views.getEditText().setTextColor(Color.BLACK);
                views.getCharCounter().setVisibility(View.VISIBLE);
                views.getButton().setEnabled(false);
                views.getCharCounter().setText(String.valueOf(presenter.currentQuestion.getCorrectAnswer().length()));
                views.getEditText().addTextChangedListener(new AnswerTextWatcher(presenter));
                views.getButton().setOnClickListener(new SubmitClickListener(presenter));
                presenter.scheduleNext(false, true);
            } else if (presenter.currentQuestion.getType() == 6) {
                presenter.expandLayout();
                presenter.scheduleNext(false, true);
            } else if (presenter.currentQuestion.getType() == 7) {
                presenter.expandLayout();
                presenter.scheduleNext(false, true);
            } else {
                // The remaining types, 1 and 5 without free text, also animate the answer buttons
                // and pass true as scheduleNext's first argument.
                presenter.expandLayout();
                QuestionPresenter.animateButtons(presenter);
                presenter.scheduleNext(true, true);
            }
        }
    }
}
