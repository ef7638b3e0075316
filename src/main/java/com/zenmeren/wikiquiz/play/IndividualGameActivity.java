package com.zenmeren.wikiquiz.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.dialogs.DocumentationGameDialog;
import app.model.ContentItem;
import app.play.feedback.PollFeedbackScreen;
import app.play.feedback.QuestionPresenter;
import app.slideshow.SlideshowCountdown;
import app.slideshow.SlideshowViewHolder;

/**
 * The game screen for one player: a game, a test or a poll (the DOCUMENT extra), run by
 * PollFeedbackScreen on the same play views as the challenge. Instead of the two players' scores
 * its header shows the category, the question counter and a progress bar; a game starts after a
 * 3-2-1 countdown.
 */
public class IndividualGameActivity extends ChallengeGameActivity implements SlideshowViewHolder.SlideshowListener, DocumentationGameDialog.Listener {
    public View categoryContainer;
    public TextView categoryName;
    public ImageView categoryImage;
    public ProgressBar questionProgressBar;
    public View headerBackground;
    public View countdownView;
    public SlideshowViewHolder slideshow;

    @Override
    public void bindViews() {
        super.bindViews();
        categoryContainer = findViewById(R.id.play_category_container);
        categoryName = (TextView) findViewById(R.id.play_category_name);
        categoryImage = (ImageView) findViewById(R.id.play_category_image);
        questionProgressBar = (ProgressBar) findViewById(R.id.play_question_progress);
        headerBackground = headerLayout;
        countdownView = findViewById(R.id.container_countdown);
        slideshow = new SlideshowViewHolder(findViewById(R.id.play_root));
        slideshow.listener = this;
    }

    @Override
    public QuestionPresenter createPresenter() {
        ContentItem document = (ContentItem) getIntent().getParcelableExtra("DOCUMENT");
        return new PollFeedbackScreen(this, mainHandler, this, document, this, false);
    }

    /** A game waits for the countdown, which then starts the first round. */
    @Override
    public void startGame() {
        super.startGame();
        if (gamePresenter.isGameMode && gamePresenter.isInitialized) {
            countdownView.setVisibility(View.VISIBLE);
            slideshow.secondsLeft = 3;
            new SlideshowCountdown(slideshow).start();
        }
    }

    /** The notice shown before a test was closed: the game goes on. */
    public void onDialogDismissed() {
        startGame();
    }

    @Override
    public void onGameFinished() {
        finish();
    }
}
