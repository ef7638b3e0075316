package com.zenmeren.wikiquiz.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quiz.view.GameScreen;
import app.quiz.view.PlayViews;
import app.ui.tasks.BaseActivity;

/**
 * The one-against-one challenge screen, run by ChallengeQuizPresenter. The challenge being played
 * is read from ChallengeDraft, not from extras. Besides the play views it shows a header with one
 * side per player: score (a bar and a number on a rounded background), avatar and level.
 * The play views themselves (PlayViews) are the same as the individual game's.
 */
public abstract class ChallengeGameActivity extends BaseActivity implements GameScreen, PlayViews {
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
}
