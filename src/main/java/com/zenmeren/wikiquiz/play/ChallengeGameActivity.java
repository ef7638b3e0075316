/*
 * Runs a quiz round against one opponent, using the challenge held in ChallengeDraft.current.
 * onCreate binds every view of the play layout, builds the presenter, restores it from the
 * UserSession singleton and sends a game request. onResponse tells the replies apart by type. A
 * game payload gives the presenter its questions and wildcard counts on mainHandler and starts the
 * round. A result or a plain failure goes to onGameSent, which either broadcasts a challenge-list
 * update and closes or shows a message and closes. When the answer panel's fade-out ends,
 * onGameFinished sends the answers under gameId. Finishing or destroying the screen cancels the
 * presenter's pause timer and every message pending on mainHandler.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;

import java.util.ArrayList;

import androidx.activity.l_2;

import app.broadcast.LocalBroadcast;
import app.play.GameRequest;
import app.play.GameResultResponse;
import app.request2.GameResponseParser;
import app.text.StringUtils;
import app.welretia.TranslatedStrings;
import app.challenge.ChallengeDraft;
import app.model.UserSession;
import app.network.ServiceResult;
import app.play.feedback.ChallengeQuizPresenter;
import app.play.feedback.QuestionPresenter;
import app.quiz.GameDataResponse;
import app.quiz.view.GameScreen;
import app.quiz.view.PlayViews;
import app.ui.tasks.BaseActivity;

/**
 * The one-against-one challenge screen, run by ChallengeQuizPresenter. The challenge being played
 * is read from ChallengeDraft, not from extras. Besides the play views it shows a header with one
 * side per player: score (a bar and a number on a rounded background), avatar and level.
 * The play views themselves (PlayViews) are the same as the individual game's, which extends this
 * screen; they all live in activity_play_game.
 */
public class ChallengeGameActivity extends BaseActivity implements GameScreen, PlayViews {
    /**
     * Score header, one set of views per side: background, number, bar, avatar, level text and
     * level image. bindViews fills them from the play_left_* and play_right_* ids, and this class
     * only assigns them.
     */
    public View leftScoreBackground;
    public View rightScoreBackground;
    public TextView leftScoreText;
    public TextView rightScoreText;
    public View leftScoreBar;
    public View rightScoreBar;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public TextView leftLevelText;
    public TextView rightLevelText;
    public ImageView leftLevelImage;
    public ImageView rightLevelImage;
    /** The presenter that runs the questions on these views. */
    public QuestionPresenter gamePresenter;
    /** The user's game of the challenge (or the individual game), as the server numbers it. */
    public long gameId;
    /** The four answer buttons, in order. */
    public ArrayList<Button> answerButtons;
    /**
     * Views of activity_play_game that reach the presenter through the PlayViews getters below.
     * Each field is null until bindViews looks it up. Most names are generic, so go by the layout
     * id given in bindViews, not by the field name.
     */
    public LinearLayout linearLayout;
    public ImageView imageView;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    public Button button;
    public TextView textView;
    public View view;
    public View view2;
    public View view3;
    public ImageView imageView5;
    public ViewGroup viewGroup;
    public ImageView imageView6;
    public ImageView imageView7;
    public View view4;
    public ImageView imageView8;
    public ImageView imageView9;
    public ViewGroup viewGroup2;
    public TextView textView2;
    public ZoomableImageView zoomableImageView;
    public ImageView imageView10;
    public View view5;
    public ImageView imageView11;
    public ImageView imageView12;
    public TextView textView3;
    public ViewGroup viewGroup3;
    public ImageView imageView13;
    public ImageView imageView14;
    public ProgressBar progressBar;
    public CircularProgressBar circularProgressBar;
    public EditText editText;
    public ImageView imageView15;
    public ImageView imageView16;
    public TextView textView4;
    public ImageView imageView17;
    public ViewGroup viewGroup4;
    public ImageView imageView18;
    public ImageView imageView19;
    public LinearLayout linearLayout2;
    public ImageView imageView20;
    public ImageView imageView21;
    public ImageView imageView22;
    public LinearLayout linearLayout3;
    public ImageView imageView23;
    public ViewGroup viewGroup5;
    public PercentRelativeLayout hotspotLayout;
    public LinearLayout linearLayout4;
    public CustomAnswersScrollView customAnswersScrollView;
    public ImageView imageView24;
    public ProgressBar progressBar2;
    public ViewGroup viewGroup6;
    public TextView textView5;
    public ImageView imageView25;
    public ImageView imageView26;
    public View view6;
    public ImageView imageView27;
    public View view7;
    public ImageView imageView28;
    public ViewGroup viewGroup7;
    public RelativeLayout relativeLayout;
    public TextView textView6;
    public ImageView imageView29;
    public ViewGroup viewGroup8;
    public ImageView imageView30;
    public RelativeLayout relativeLayout2;
    public ImageView imageView31;
    public ViewGroup viewGroup9;
    public View view8;
    public ImageView imageView32;
    public ViewGroup viewGroup10;
    public TextView textView7;
    public ImageView imageView33;
    public ProgressBar progressBar3;
    public ViewGroup viewGroup11;
    public SeekBar seekBar;
    public ProgressBar progressBar4;
    public SurfaceView surfaceView;
    public ImageView imageView34;
    public ProgressBar progressBar5;
    public ViewGroup viewGroup12;
    public ViewGroup viewGroup13;
    public ImageView imageView35;
    public ViewGroup viewGroup14;
    public ViewGroup viewGroup15;
    public ImageView imageView36;
    public ImageView imageView37;
    public ViewGroup viewGroup16;
    public View view9;
    public LinearLayout linearLayout5;
    public TextView textView8;
    public ImageView imageView38;
    public ImageView imageView39;
    public ImageView imageView40;
    public ImageView imageView41;
    public ViewGroup viewGroup17;
    public ViewGroup viewGroup18;
    public PercentRelativeLayout detailHotspotLayout;
    public RelativeScrollLayout relativeScrollLayout;
    public TextView textView9;
    public ImageView imageView42;
    public ImageView imageView43;
    public ViewGroup viewGroup19;
    public ImageView imageView44;
    public LinearLayout linearLayout6;
    public View view10;
    public ImageView imageView45;
    public TextView textView10;
    public ImageView imageView46;
    public SeekBar seekBar2;
    public View audioContainer;
    public View audioControlsView;
    public ImageView audioPlayButton;
    public ProgressBar audioSecondaryProgressBar;
    public SeekBar audioSeekBar;
    public ImageView audioStateIcon;
    public TextView charCounter;
    public ImageView correctAreaImageView;
    public TextView counterText;
    public ImageView expandImageButton;
    public TextView feedbackText;
    public View fullscreenOverlay;
    public View headerLayout;
    public TextView hintText;
    public View imagePanel;
    public View loadingView;
    public ImageView mediaIcon;
    public View mediaLoadingView;
    public View photoContainer;
    public ProgressBar photoCountdownBar;
    public ProgressBar photoProgressBar;
    public View playerControls;
    public TextView pointsText;
    public TextView questionCounterText;
    public ImageView questionImage;
    public View resultContainer;
    public TextView resultText;
    public ImageView rotateImageButton;
    public ProgressBar secondaryTimerProgressBar;
    public TextView statusText;
    public ProgressBar timerProgressBar;
    public View toolbarLayout;
    public View videoContainer;
    public View videoControlsView;
    public ProgressBar videoProgressBar;
    public ImageView videoStateIcon;
    public View zoomContainer;

    /**
     * bindViews looks up ids from this layout, so the layout returned here and the ids used there
     * must match. findViewById returns null for an id the layout lacks, and that null then reaches
     * the presenter through the getters.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_play_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order here matters. The views are bound before createPresenter hands this screen to
        // the presenter as its PlayViews, and the presenter is built and restored before
        // requestGame can bring back a reply that fills it.
        super.onCreate(savedInstanceState);
        // Each getter returns null for a view that is not yet bound, so nothing may ask for views
        // before this call.
        bindViews();
        gamePresenter = createPresenter();
        // Reads the session singleton as it stands when the screen is created, so the presenter
        // starts from the current session rather than from state saved in the Bundle.
        gamePresenter.restoreState(UserSession.getInstance());
        // The game is fetched on every creation, recreation included, since savedInstanceState is
        // not used to keep the questions.
        requestGame();
    }

    /** Asks for the user's game of the challenge in the draft; an invitation (EXTRA_IS_REQUEST) is accepted. */
    public void requestGame() {
        // Only an invitation being answered sets acceptedChallengeId. It must be set before the
        // GameRequest below is built, because that request is made from the same draft object. A
        // plain open leaves the field as it was.
        if (getIntent().getBooleanExtra("EXTRA_IS_REQUEST", false)) {
            ChallengeDraft.current.acceptedChallengeId = ChallengeDraft.current.id;
        }
        // Opening a game uses GameResponseParser(9), and onGameFinished sends the answers with
        // GameResponseParser(20). onResponse tells the two replies apart by whether they are a
        // GameDataResponse or a GameResultResponse.
        checkConnectionAndRun(new GameRequest(l_2.getAppToken(), ChallengeDraft.current), new GameResponseParser(9), this);
    }

    /** Looks up every view of activity_play_game. */
    public void bindViews() {
        // Header lookups. These ids are prefixed play_left_ or play_right_ and are not exposed
        // through any getter in this class.
        leftScoreBackground = findViewById(R.id.play_left_score_background);
        rightScoreBackground = findViewById(R.id.play_right_score_background);
        leftScoreText = (TextView) findViewById(R.id.play_left_score_text);
        rightScoreText = (TextView) findViewById(R.id.play_right_score_text);
        leftScoreBar = findViewById(R.id.play_left_score_bar);
        rightScoreBar = findViewById(R.id.play_right_score_bar);
        leftAvatar = (ImageView) findViewById(R.id.play_left_avatar);
        rightAvatar = (ImageView) findViewById(R.id.play_right_avatar);
        leftLevelText = (TextView) findViewById(R.id.play_left_level_text);
        rightLevelText = (TextView) findViewById(R.id.play_right_level_text);
        leftLevelImage = (ImageView) findViewById(R.id.play_left_level_image);
        rightLevelImage = (ImageView) findViewById(R.id.play_right_level_image);
        // A new list is made on each call. Button order is answer1 to answer4, so index 0 is
        // btn_play_answer1 and index 3 is btn_play_answer4. getList hands this same list object to
        // the presenter, so the order here is the order the presenter sees.
        answerButtons = new ArrayList<>();
        // The casts are checked at run time, so a layout that uses another view type for one of
        // these ids throws ClassCastException here, during onCreate.
        answerButtons.add((Button) findViewById(R.id.btn_play_answer1));
        answerButtons.add((Button) findViewById(R.id.btn_play_answer2));
        answerButtons.add((Button) findViewById(R.id.btn_play_answer3));
        answerButtons.add((Button) findViewById(R.id.btn_play_answer4));
        linearLayout = (LinearLayout) findViewById(R.id.play_linear_layout);
        imageView = (ImageView) findViewById(R.id.play_image_view);
        imageView2 = (ImageView) findViewById(R.id.play_image_view_2);
        imageView3 = (ImageView) findViewById(R.id.play_image_view_3);
        imageView4 = (ImageView) findViewById(R.id.play_image_view_4);
        button = (Button) findViewById(R.id.play_button);
        textView = (TextView) findViewById(R.id.play_text_view);
        view = (View) findViewById(R.id.play_view);
        view2 = (View) findViewById(R.id.play_view_2);
        view3 = (View) findViewById(R.id.play_view_3);
        imageView5 = (ImageView) findViewById(R.id.play_image_view_5);
        viewGroup = (ViewGroup) findViewById(R.id.play_view_group);
        imageView6 = (ImageView) findViewById(R.id.play_image_view_6);
        imageView7 = (ImageView) findViewById(R.id.play_image_view_7);
        view4 = (View) findViewById(R.id.play_view_4);
        imageView8 = (ImageView) findViewById(R.id.play_image_view_8);
        imageView9 = (ImageView) findViewById(R.id.play_image_view_9);
        viewGroup2 = (ViewGroup) findViewById(R.id.play_view_group_2);
        textView2 = (TextView) findViewById(R.id.play_text_view_2);
        zoomableImageView = (ZoomableImageView) findViewById(R.id.play_zoomable_image_view);
        imageView10 = (ImageView) findViewById(R.id.play_image_view_10);
        view5 = (View) findViewById(R.id.play_view_5);
        imageView11 = (ImageView) findViewById(R.id.play_image_view_11);
        imageView12 = (ImageView) findViewById(R.id.play_image_view_12);
        textView3 = (TextView) findViewById(R.id.play_text_view_3);
        viewGroup3 = (ViewGroup) findViewById(R.id.play_view_group_3);
        imageView13 = (ImageView) findViewById(R.id.play_image_view_13);
        imageView14 = (ImageView) findViewById(R.id.play_image_view_14);
        progressBar = (ProgressBar) findViewById(R.id.play_progress_bar);
        circularProgressBar = (CircularProgressBar) findViewById(R.id.play_circular_progress_bar);
        editText = (EditText) findViewById(R.id.play_edit_text);
        imageView15 = (ImageView) findViewById(R.id.play_image_view_15);
        // imageView16 is bound from img_play_hotspot, not from a play_image_view_16 id.
        // getImageView16 and getHotspotImage both return this one view.
        imageView16 = (ImageView) findViewById(R.id.img_play_hotspot);
        textView4 = (TextView) findViewById(R.id.play_text_view_4);
        imageView17 = (ImageView) findViewById(R.id.play_image_view_17);
        viewGroup4 = (ViewGroup) findViewById(R.id.play_view_group_4);
        imageView18 = (ImageView) findViewById(R.id.play_image_view_18);
        imageView19 = (ImageView) findViewById(R.id.play_image_view_19);
        linearLayout2 = (LinearLayout) findViewById(R.id.play_linear_layout_2);
        imageView20 = (ImageView) findViewById(R.id.play_image_view_20);
        imageView21 = (ImageView) findViewById(R.id.play_image_view_21);
        imageView22 = (ImageView) findViewById(R.id.play_image_view_22);
        linearLayout3 = (LinearLayout) findViewById(R.id.play_linear_layout_3);
        imageView23 = (ImageView) findViewById(R.id.play_image_view_23);
        viewGroup5 = (ViewGroup) findViewById(R.id.play_view_group_5);
        hotspotLayout = (PercentRelativeLayout) findViewById(R.id.play_hotspot_layout);
        // linearLayout4 is the container_play_option_solve view. The other option containers are
        // linearLayout5 (container_play_option_simply) and linearLayout6
        // (container_play_option_extra_time).
        linearLayout4 = (LinearLayout) findViewById(R.id.container_play_option_solve);
        customAnswersScrollView = (CustomAnswersScrollView) findViewById(R.id.play_custom_answers_scroll_view);
        imageView24 = (ImageView) findViewById(R.id.play_image_view_24);
        progressBar2 = (ProgressBar) findViewById(R.id.play_progress_bar_2);
        viewGroup6 = (ViewGroup) findViewById(R.id.play_view_group_6);
        textView5 = (TextView) findViewById(R.id.play_text_view_5);
        imageView25 = (ImageView) findViewById(R.id.play_image_view_25);
        imageView26 = (ImageView) findViewById(R.id.play_image_view_26);
        view6 = (View) findViewById(R.id.play_view_6);
        imageView27 = (ImageView) findViewById(R.id.play_image_view_27);
        view7 = (View) findViewById(R.id.play_view_7);
        imageView28 = (ImageView) findViewById(R.id.play_image_view_28);
        viewGroup7 = (ViewGroup) findViewById(R.id.play_view_group_7);
        relativeLayout = (RelativeLayout) findViewById(R.id.play_relative_layout);
        textView6 = (TextView) findViewById(R.id.play_text_view_6);
        imageView29 = (ImageView) findViewById(R.id.play_image_view_29);
        viewGroup8 = (ViewGroup) findViewById(R.id.play_view_group_8);
        imageView30 = (ImageView) findViewById(R.id.play_image_view_30);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.play_relative_layout_2);
        imageView31 = (ImageView) findViewById(R.id.play_image_view_31);
        viewGroup9 = (ViewGroup) findViewById(R.id.play_view_group_9);
        view8 = (View) findViewById(R.id.play_view_8);
        imageView32 = (ImageView) findViewById(R.id.play_image_view_32);
        viewGroup10 = (ViewGroup) findViewById(R.id.play_view_group_10);
        textView7 = (TextView) findViewById(R.id.play_text_view_7);
        imageView33 = (ImageView) findViewById(R.id.play_image_view_33);
        progressBar3 = (ProgressBar) findViewById(R.id.play_progress_bar_3);
        viewGroup11 = (ViewGroup) findViewById(R.id.play_view_group_11);
        seekBar = (SeekBar) findViewById(R.id.play_seek_bar);
        progressBar4 = (ProgressBar) findViewById(R.id.play_progress_bar_4);
        surfaceView = (SurfaceView) findViewById(R.id.play_surface_view);
        imageView34 = (ImageView) findViewById(R.id.play_image_view_34);
        progressBar5 = (ProgressBar) findViewById(R.id.play_progress_bar_5);
        viewGroup12 = (ViewGroup) findViewById(R.id.play_view_group_12);
        viewGroup13 = (ViewGroup) findViewById(R.id.play_view_group_13);
        imageView35 = (ImageView) findViewById(R.id.play_image_view_35);
        viewGroup14 = (ViewGroup) findViewById(R.id.play_view_group_14);
        viewGroup15 = (ViewGroup) findViewById(R.id.play_view_group_15);
        imageView36 = (ImageView) findViewById(R.id.play_image_view_36);
        imageView37 = (ImageView) findViewById(R.id.play_image_view_37);
        viewGroup16 = (ViewGroup) findViewById(R.id.play_view_group_16);
        view9 = (View) findViewById(R.id.play_view_9);
        linearLayout5 = (LinearLayout) findViewById(R.id.container_play_option_simply);
        // textView8 is the tv_play_end view.
        textView8 = (TextView) findViewById(R.id.tv_play_end);
        imageView38 = (ImageView) findViewById(R.id.play_image_view_38);
        imageView39 = (ImageView) findViewById(R.id.play_image_view_39);
        imageView40 = (ImageView) findViewById(R.id.play_image_view_40);
        imageView41 = (ImageView) findViewById(R.id.play_image_view_41);
        viewGroup17 = (ViewGroup) findViewById(R.id.play_view_group_17);
        viewGroup18 = (ViewGroup) findViewById(R.id.play_view_group_18);
        detailHotspotLayout = (PercentRelativeLayout) findViewById(R.id.play_detail_hotspot_layout);
        // relativeScrollLayout is the panel that playAnimation fades out before the answers are
        // sent.
        relativeScrollLayout = (RelativeScrollLayout) findViewById(R.id.play_relative_scroll_layout);
        textView9 = (TextView) findViewById(R.id.play_text_view_9);
        // imageView42 is bound from img_play_hotspot_detail. getImageView42 and
        // getDetailHotspotImage both return this one view.
        imageView42 = (ImageView) findViewById(R.id.img_play_hotspot_detail);
        imageView43 = (ImageView) findViewById(R.id.play_image_view_43);
        viewGroup19 = (ViewGroup) findViewById(R.id.play_view_group_19);
        imageView44 = (ImageView) findViewById(R.id.play_image_view_44);
        linearLayout6 = (LinearLayout) findViewById(R.id.container_play_option_extra_time);
        view10 = (View) findViewById(R.id.play_view_10);
        imageView45 = (ImageView) findViewById(R.id.play_image_view_45);
        textView10 = (TextView) findViewById(R.id.play_text_view_10);
        imageView46 = (ImageView) findViewById(R.id.play_image_view_46);
        seekBar2 = (SeekBar) findViewById(R.id.play_seek_bar_2);
        // From here on the fields have role names. They are bound by ids of the same role, apart
        // from headerLayout, whose id is layout_header, the only id in this block without the
        // play_ prefix.
        audioContainer = (View) findViewById(R.id.play_audio_container);
        audioControlsView = (View) findViewById(R.id.play_audio_controls_view);
        audioPlayButton = (ImageView) findViewById(R.id.play_audio_play_button);
        audioSecondaryProgressBar = (ProgressBar) findViewById(R.id.play_audio_secondary_progress_bar);
        audioSeekBar = (SeekBar) findViewById(R.id.play_audio_seek_bar);
        audioStateIcon = (ImageView) findViewById(R.id.play_audio_state_icon);
        charCounter = (TextView) findViewById(R.id.play_char_counter);
        correctAreaImageView = (ImageView) findViewById(R.id.play_correct_area_image_view);
        counterText = (TextView) findViewById(R.id.play_counter_text);
        expandImageButton = (ImageView) findViewById(R.id.play_expand_image_button);
        feedbackText = (TextView) findViewById(R.id.play_feedback_text);
        fullscreenOverlay = (View) findViewById(R.id.play_fullscreen_overlay);
        headerLayout = (View) findViewById(R.id.layout_header);
        hintText = (TextView) findViewById(R.id.play_hint_text);
        imagePanel = (View) findViewById(R.id.play_image_panel);
        loadingView = (View) findViewById(R.id.play_loading_view);
        mediaIcon = (ImageView) findViewById(R.id.play_media_icon);
        mediaLoadingView = (View) findViewById(R.id.play_media_loading_view);
        photoContainer = (View) findViewById(R.id.play_photo_container);
        photoCountdownBar = (ProgressBar) findViewById(R.id.play_photo_countdown_bar);
        photoProgressBar = (ProgressBar) findViewById(R.id.play_photo_progress_bar);
        playerControls = (View) findViewById(R.id.play_player_controls);
        pointsText = (TextView) findViewById(R.id.play_points_text);
        questionCounterText = (TextView) findViewById(R.id.play_question_counter_text);
        questionImage = (ImageView) findViewById(R.id.play_question_image);
        resultContainer = (View) findViewById(R.id.play_result_container);
        resultText = (TextView) findViewById(R.id.play_result_text);
        rotateImageButton = (ImageView) findViewById(R.id.play_rotate_image_button);
        secondaryTimerProgressBar = (ProgressBar) findViewById(R.id.play_secondary_timer_progress_bar);
        statusText = (TextView) findViewById(R.id.play_status_text);
        timerProgressBar = (ProgressBar) findViewById(R.id.play_timer_progress_bar);
        toolbarLayout = (View) findViewById(R.id.play_toolbar_layout);
        videoContainer = (View) findViewById(R.id.play_video_container);
        videoControlsView = (View) findViewById(R.id.play_video_controls_view);
        videoProgressBar = (ProgressBar) findViewById(R.id.play_video_progress_bar);
        videoStateIcon = (ImageView) findViewById(R.id.play_video_state_icon);
        zoomContainer = (View) findViewById(R.id.play_zoom_container);
    }

    /** The challenge presenter; the opponent is the draft's. */
    public QuestionPresenter createPresenter() {
        // The presenter receives this screen twice, once as the GameScreen and once as the
        // PlayViews, together with the screen's mainHandler. That handler is the one stopQuestion
        // later empties.
        ChallengeQuizPresenter presenter = new ChallengeQuizPresenter(this, mainHandler, this);
        // The opponent is set after construction, so the constructor does not see it. A subclass
        // can override createPresenter and return another QuestionPresenter, and onCreate uses
        // whatever comes back.
        presenter.settings = ChallengeDraft.current.opponent;
        return presenter;
    }

    /** A new game's payload gives the questions and the wildcard counts; the round then starts. */
    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        // The base class sees every reply first, including the ones this method then ignores.
        super.onResponse(response, originalRequest);
        // Only a successful game payload starts the round. gameId is stored at once, on the thread
        // that delivered the reply, while the presenter's lists and the views change only inside
        // the Runnable posted to mainHandler.
        if (response instanceof GameDataResponse && response.success) {
            final GameDataResponse game = (GameDataResponse) response;
            gameId = game.data;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // addAll appends rather than replaces, so any questions already in the list
                    // are kept in front of the new ones.
                    gamePresenter.questions.addAll(game.questions);
                    // The wildcard counts are replaced whole by the payload's.
                    gamePresenter.wildcardCounts = game.wildcards;
                    startGame();
                }
            });
        } else if (response instanceof GameResultResponse || !response.success && !response.serviceUnavailable && !response.versionError) {
            onGameSent(response);
        }
    }

    /**
     * The user's side of the challenge was kept: the challenge lists reload and the screen closes;
     * a refused game or answers close it with the server's message.
     */
    public void onGameSent(ServiceResult response) {
        // A successful reply reaches this method only as a GameResultResponse, since a successful
        // GameDataResponse is handled by the first branch of onResponse.
        if (response.success) {
            // The action string must match the one the challenge lists listen for; with any other
            // string the lists do not reload.
            LocalBroadcast.getInstance(this).sendBroadcast(new Intent("BROADCAST_UPDATE_CHALLENGES"));
            finish();
        } else {
            // A failure closes the screen whatever its cause, the refused opening of a game
            // included. An empty server message falls back to the translated TR_ERROR_INESPERADO
            // text.
            showAlertAndFinish(this, StringUtils.isEmpty(response.message)
                    ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO) : response.message);
        }
    }

    /** Shows the wildcard counts and the first question, once there are questions. */
    public void startGame() {
        // With an empty question list the round never starts and the screen stays open with
        // nothing to play. The applyWildcardState call is skipped in that case.
        if (gamePresenter.questions.isEmpty()) {
            return;
        }
        gamePresenter.applyWildcardState(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // currentQuestion is null until the first question is shown, so turning the device before
        // then does nothing more than the base class does.
        super.onConfigurationChanged(newConfig);
        if (gamePresenter.currentQuestion != null) {
            // The presenter is given the new orientation value from the Configuration.
            gamePresenter.onLayoutReady(newConfig.orientation);
        }
    }

    @Override
    public void onPause() {
        // releaseMedia runs on every pause, whether the screen is finishing or only going to the
        // background.
        super.onPause();
        gamePresenter.releaseMedia();
        // A game left part-way stops its question's time, its picture's countdown and the next question's pending load.
        if (isFinishing()) {
            stopQuestion();
        }
    }

    @Override
    public void onDestroy() {
        // When the screen finishes, stopQuestion runs both in onPause and here, so every step it
        // takes must tolerate being done twice.
        super.onDestroy();
        // A screen the system destroys without its finishing (memory, a theme change) stops them too.
        stopQuestion();
    }

    /** Stops the question's time, its picture's countdown and the next question's pending load. */
    private void stopQuestion() {
        // Wildcards are turned off before the timer and the handler are stopped.
        gamePresenter.disableWildcards();
        // pauseTimer may still be null when no pause timer has been made.
        if (gamePresenter.pauseTimer != null) {
            gamePresenter.pauseTimer.cancel();
        }
        // A null token removes every pending Runnable and message of mainHandler, not only the
        // presenter's. This includes the start-of-round Runnable posted by onResponse if it has
        // not run yet, and anything else posted to this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Ends the round: the answers and the wildcards used go to the server. */
    public void onGameFinished() {
        // gameId comes from the game payload, so it is 0, the default for a long, if no payload
        // arrived. The answered questions and wildcard usage are read from the presenter at the
        // moment of the call. The reply is handled by onResponse and ends in onGameSent.
        checkConnectionAndRun(new GameRequest(l_2.getAppToken(), gameId, gamePresenter.answeredQuestions,
                gamePresenter.wildcardUsage), new GameResponseParser(20), this);
    }

    /** Resets the audio player's bars to the start. */
    @Override
    public void resetState() {
        // Sets three bars back to 0. progressBar is the generic play_progress_bar; the other two
        // are the audio secondary bar and the audio seek bar.
        progressBar.setProgress(0);
        audioSecondaryProgressBar.setProgress(0);
        audioSeekBar.setProgress(0);
    }

    /** The end-of-round animation: the answer panel fades out, then the round ends. */
    @Override
    public void playAnimation() {
        // The alpha goes from 1 to 0 over 500 ms.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        // fillAfter keeps the panel at zero alpha once the animation ends; without it the panel
        // would return to full opacity while the answers are being sent.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This listener is what triggers onGameFinished in this class, so the answers are
                // sent only once the fade has run to its end.
                onGameFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The panel faded is relativeScrollLayout, the same view getRelativeScrollLayout hands to
        // the presenter.
        relativeScrollLayout.startAnimation(fadeOut);
    }

    /**
     * Getters from here to the end implement PlayViews. Each returns its field as it stands, with
     * no lookup of its own, so a call before bindViews returns null.
     */
    @Override
    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public ImageView getImageView2() {
        return imageView2;
    }

    @Override
    public ImageView getImageView3() {
        return imageView3;
    }

    @Override
    public ImageView getImageView4() {
        return imageView4;
    }

    @Override
    public Button getButton() {
        return button;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getView2() {
        return view2;
    }

    @Override
    public View getView3() {
        return view3;
    }

    @Override
    public ImageView getImageView5() {
        return imageView5;
    }

    @Override
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    @Override
    public ImageView getImageView6() {
        return imageView6;
    }

    @Override
    public ImageView getImageView7() {
        return imageView7;
    }

    @Override
    public View getView4() {
        return view4;
    }

    @Override
    public ImageView getImageView8() {
        return imageView8;
    }

    @Override
    public ImageView getImageView9() {
        return imageView9;
    }

    @Override
    public ViewGroup getViewGroup2() {
        return viewGroup2;
    }

    @Override
    public TextView getTextView2() {
        return textView2;
    }

    @Override
    public ZoomableImageView getZoomableImageView() {
        return zoomableImageView;
    }

    @Override
    public ImageView getImageView10() {
        return imageView10;
    }

    @Override
    public View getView5() {
        return view5;
    }

    @Override
    public ImageView getImageView11() {
        return imageView11;
    }

    @Override
    public ImageView getImageView12() {
        return imageView12;
    }

    @Override
    public TextView getTextView3() {
        return textView3;
    }

    @Override
    public ViewGroup getViewGroup3() {
        return viewGroup3;
    }

    @Override
    public ImageView getImageView13() {
        return imageView13;
    }

    @Override
    public ImageView getImageView14() {
        return imageView14;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public CircularProgressBar getCircularProgressBar() {
        return circularProgressBar;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public ImageView getImageView15() {
        return imageView15;
    }

    @Override
    public ImageView getImageView16() {
        return imageView16;
    }

    @Override
    public TextView getTextView4() {
        return textView4;
    }

    @Override
    public ImageView getImageView17() {
        return imageView17;
    }

    @Override
    public ViewGroup getViewGroup4() {
        return viewGroup4;
    }

    @Override
    public ImageView getImageView18() {
        return imageView18;
    }

    @Override
    public ImageView getImageView19() {
        return imageView19;
    }

    @Override
    public LinearLayout getLinearLayout2() {
        return linearLayout2;
    }

    @Override
    public ImageView getImageView20() {
        return imageView20;
    }

    @Override
    public ImageView getImageView21() {
        return imageView21;
    }

    @Override
    public ImageView getImageView22() {
        return imageView22;
    }

    @Override
    public LinearLayout getLinearLayout3() {
        return linearLayout3;
    }

    @Override
    public ImageView getImageView23() {
        return imageView23;
    }

    @Override
    public ViewGroup getViewGroup5() {
        return viewGroup5;
    }

    /**
     * hotspotLayout (play_hotspot_layout) and detailHotspotLayout (play_detail_hotspot_layout) are
     * two separate layouts.
     */
    @Override
    public PercentRelativeLayout getHotspotLayout() {
        return hotspotLayout;
    }

    /**
     * Returns the container_play_option_solve view.
     */
    @Override
    public LinearLayout getLinearLayout4() {
        return linearLayout4;
    }

    @Override
    public CustomAnswersScrollView getCustomAnswersScrollView() {
        return customAnswersScrollView;
    }

    @Override
    public ImageView getImageView24() {
        return imageView24;
    }

    @Override
    public ProgressBar getProgressBar2() {
        return progressBar2;
    }

    @Override
    public ViewGroup getViewGroup6() {
        return viewGroup6;
    }

    @Override
    public TextView getTextView5() {
        return textView5;
    }

    @Override
    public ImageView getImageView25() {
        return imageView25;
    }

    @Override
    public ImageView getImageView26() {
        return imageView26;
    }

    @Override
    public View getView6() {
        return view6;
    }

    @Override
    public ImageView getImageView27() {
        return imageView27;
    }

    @Override
    public View getView7() {
        return view7;
    }

    @Override
    public ImageView getImageView28() {
        return imageView28;
    }

    @Override
    public ViewGroup getViewGroup7() {
        return viewGroup7;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    @Override
    public TextView getTextView6() {
        return textView6;
    }

    @Override
    public ImageView getImageView29() {
        return imageView29;
    }

    @Override
    public ViewGroup getViewGroup8() {
        return viewGroup8;
    }

    @Override
    public ImageView getImageView30() {
        return imageView30;
    }

    @Override
    public RelativeLayout getRelativeLayout2() {
        return relativeLayout2;
    }

    @Override
    public ImageView getImageView31() {
        return imageView31;
    }

    @Override
    public ViewGroup getViewGroup9() {
        return viewGroup9;
    }

    /**
     * Returns the answerButtons list itself, not a copy, so changes the presenter makes to the
     * list change this screen's list, which is in answer1 to answer4 order.
     */
    @Override
    public ArrayList<Button> getList() {
        return answerButtons;
    }

    @Override
    public View getView8() {
        return view8;
    }

    @Override
    public ImageView getImageView32() {
        return imageView32;
    }

    @Override
    public ViewGroup getViewGroup10() {
        return viewGroup10;
    }

    @Override
    public TextView getTextView7() {
        return textView7;
    }

    @Override
    public ImageView getImageView33() {
        return imageView33;
    }

    @Override
    public ProgressBar getProgressBar3() {
        return progressBar3;
    }

    @Override
    public ViewGroup getViewGroup11() {
        return viewGroup11;
    }

    @Override
    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public ProgressBar getProgressBar4() {
        return progressBar4;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public ImageView getImageView34() {
        return imageView34;
    }

    @Override
    public ProgressBar getProgressBar5() {
        return progressBar5;
    }

    @Override
    public ViewGroup getViewGroup12() {
        return viewGroup12;
    }

    @Override
    public ViewGroup getViewGroup13() {
        return viewGroup13;
    }

    @Override
    public ImageView getImageView35() {
        return imageView35;
    }

    @Override
    public ViewGroup getViewGroup14() {
        return viewGroup14;
    }

    @Override
    public ViewGroup getViewGroup15() {
        return viewGroup15;
    }

    @Override
    public ImageView getImageView36() {
        return imageView36;
    }

    @Override
    public ImageView getImageView37() {
        return imageView37;
    }

    @Override
    public ViewGroup getViewGroup16() {
        return viewGroup16;
    }

    @Override
    public View getView9() {
        return view9;
    }

    /**
     * Returns the container_play_option_simply view.
     */
    @Override
    public LinearLayout getLinearLayout5() {
        return linearLayout5;
    }

    /**
     * Returns the tv_play_end view.
     */
    @Override
    public TextView getTextView8() {
        return textView8;
    }

    @Override
    public ImageView getImageView38() {
        return imageView38;
    }

    @Override
    public ImageView getImageView39() {
        return imageView39;
    }

    @Override
    public ImageView getImageView40() {
        return imageView40;
    }

    @Override
    public ImageView getImageView41() {
        return imageView41;
    }

    @Override
    public ViewGroup getViewGroup17() {
        return viewGroup17;
    }

    @Override
    public ViewGroup getViewGroup18() {
        return viewGroup18;
    }

    @Override
    public PercentRelativeLayout getDetailHotspotLayout() {
        return detailHotspotLayout;
    }

    /**
     * This is the panel that playAnimation fades out.
     */
    @Override
    public RelativeScrollLayout getRelativeScrollLayout() {
        return relativeScrollLayout;
    }

    @Override
    public TextView getTextView9() {
        return textView9;
    }

    @Override
    public ImageView getImageView42() {
        return imageView42;
    }

    @Override
    public ImageView getImageView43() {
        return imageView43;
    }

    @Override
    public ViewGroup getViewGroup19() {
        return viewGroup19;
    }

    @Override
    public ImageView getImageView44() {
        return imageView44;
    }

    /**
     * Returns the container_play_option_extra_time view.
     */
    @Override
    public LinearLayout getLinearLayout6() {
        return linearLayout6;
    }

    @Override
    public View getView10() {
        return view10;
    }

    @Override
    public ImageView getImageView45() {
        return imageView45;
    }

    @Override
    public TextView getTextView10() {
        return textView10;
    }

    @Override
    public ImageView getImageView46() {
        return imageView46;
    }

    @Override
    public SeekBar getSeekBar2() {
        return seekBar2;
    }

    @Override
    public View getAudioContainer() {
        return audioContainer;
    }

    @Override
    public View getAudioControlsView() {
        return audioControlsView;
    }

    @Override
    public ImageView getAudioPlayButton() {
        return audioPlayButton;
    }

    @Override
    public ProgressBar getAudioSecondaryProgressBar() {
        return audioSecondaryProgressBar;
    }

    /**
     * resetState sets this bar back to 0 together with the audio secondary bar and progressBar.
     */
    @Override
    public SeekBar getAudioSeekBar() {
        return audioSeekBar;
    }

    @Override
    public ImageView getAudioStateIcon() {
        return audioStateIcon;
    }

    @Override
    public TextView getCharCounter() {
        return charCounter;
    }

    @Override
    public ImageView getCorrectAreaImageView() {
        return correctAreaImageView;
    }

    @Override
    public TextView getCounterText() {
        return counterText;
    }

    /**
     * This is the same view as getImageView42, the one bound from img_play_hotspot_detail.
     */
    @Override
    public ImageView getDetailHotspotImage() {
        return imageView42;
    }

    @Override
    public ImageView getExpandImageButton() {
        return expandImageButton;
    }

    @Override
    public TextView getFeedbackText() {
        return feedbackText;
    }

    @Override
    public View getFullscreenOverlay() {
        return fullscreenOverlay;
    }

    /**
     * Bound from layout_header, not from a play_ id.
     */
    @Override
    public View getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public TextView getHintText() {
        return hintText;
    }

    /**
     * This is the same view as getImageView16, the one bound from img_play_hotspot.
     */
    @Override
    public ImageView getHotspotImage() {
        return imageView16;
    }

    @Override
    public View getImagePanel() {
        return imagePanel;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public ImageView getMediaIcon() {
        return mediaIcon;
    }

    @Override
    public View getMediaLoadingView() {
        return mediaLoadingView;
    }

    @Override
    public View getPhotoContainer() {
        return photoContainer;
    }

    @Override
    public ProgressBar getPhotoCountdownBar() {
        return photoCountdownBar;
    }

    @Override
    public ProgressBar getPhotoProgressBar() {
        return photoProgressBar;
    }

    @Override
    public View getPlayerControls() {
        return playerControls;
    }

    @Override
    public TextView getPointsText() {
        return pointsText;
    }

    @Override
    public TextView getQuestionCounterText() {
        return questionCounterText;
    }

    @Override
    public ImageView getQuestionImage() {
        return questionImage;
    }

    @Override
    public View getResultContainer() {
        return resultContainer;
    }

    @Override
    public TextView getResultText() {
        return resultText;
    }

    @Override
    public ImageView getRotateImageButton() {
        return rotateImageButton;
    }

    @Override
    public ProgressBar getSecondaryTimerProgressBar() {
        return secondaryTimerProgressBar;
    }

    @Override
    public TextView getStatusText() {
        return statusText;
    }

    @Override
    public ProgressBar getTimerProgressBar() {
        return timerProgressBar;
    }

    @Override
    public View getToolbarLayout() {
        return toolbarLayout;
    }

    @Override
    public View getVideoContainer() {
        return videoContainer;
    }

    @Override
    public View getVideoControlsView() {
        return videoControlsView;
    }

    @Override
    public ProgressBar getVideoProgressBar() {
        return videoProgressBar;
    }

    @Override
    public ImageView getVideoStateIcon() {
        return videoStateIcon;
    }

    /**
     * Last PlayViews getter. A new view for the presenter needs a method on the interface, a field
     * here, a lookup in bindViews and a getter that returns that field.
     */
    @Override
    public View getZoomContainer() {
        return zoomContainer;
    }
}
