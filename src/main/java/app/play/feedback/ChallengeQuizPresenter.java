/*
 * Drives the two-player challenge screen on top of the shared QuestionPresenter flow: it fills the
 * header and both score panels when a question loads, loads both players' avatars and level
 * images, and shows right or wrong feedback after each answer. The inherited isPaused flag picks
 * which side belongs to the local player. When it is true the current user is drawn on the left
 * and this.settings on the right; otherwise the two swap. The running score lives in pausedOffset:
 * correct answers go through addPausedTime and wrong ones are subtracted here under the object's
 * lock. After feedback, onAnswerRecorded posts nextQuestion on the handler, so advancing is
 * delayed by animDuration.
 */
package app.play.feedback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.model.Answer;
import app.model.UserProfile;
import app.model.UserSession;

import app.welretia.DrawableFactory;
import app.welretia.ImageLoadLogger;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import app.quiz.view.GameScreen;
import app.quiz.view.PlayViews;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.text.StringUtils;

import app.util.Formats;

public final class ChallengeQuizPresenter extends QuestionPresenter
{
    /**
     * Holds the same ChallengeGameActivity passed as the third constructor argument; the methods
     * cast it back to ChallengeGameActivity to reach the score bars, texts and avatars, which
     * works because only that type is ever assigned.
     */
    public final GameScreen activity;

    public ChallengeQuizPresenter(ChallengeGameActivity activity, Handler handler, ChallengeGameActivity challengeGameActivity)
    {
        super(activity, handler, challengeGameActivity, null, true);
        this.activity = challengeGameActivity;
        // Set after super returns, so it overrides whatever the superclass constructor left in
        // isPaused; true places the local player on the left side.
        this.isPaused = true;
    }

    @Override
    public final void onQuestionLoaded(boolean z, int i, int i2, int i3, int i4)
    {
        PlayViews view = this.view;
        // Shows a one-based position, e.g. index 0 of 10 questions reads "1/10".
        view.getQuestionCounterText().setText(String.format("%s/%s", new Object[]{Integer.valueOf(i + 1), Integer.valueOf(this.questions.size())}));
        // totalTime is in milliseconds; the ring label shows whole seconds, e.g. 30000 gives "30",
        // while the progress value keeps the raw milliseconds.
        view.getCircularProgressBar().setText(String.valueOf(this.totalTime / 1000));
        view.getCircularProgressBar().setProgress(this.totalTime);
        // The colour in i2 is applied to the header, the ring's inner fill and both score badges.
        view.getHeaderLayout().setBackgroundColor(i2);
        view.getCircularProgressBar().setInnerBackgroundColor(i2);
        // Both badge backgrounds are recoloured through a GradientDrawable cast, so they must be
        // GradientDrawable shapes or this throws ClassCastException.
        ChallengeGameActivity challengeGameActivity = (ChallengeGameActivity) this.activity;
        ((GradientDrawable) challengeGameActivity.leftScoreBackground.getBackground()).setColor(i2);
        ((GradientDrawable) challengeGameActivity.rightScoreBackground.getBackground()).setColor(i2);
        // obj is non-null exactly when isPaused is true and is used only as that test below.
        Object obj = this.isPaused ? 1 : null;
        AppSettings appSettings = this.session;
        if (obj != null)
        {
            // Local player on the left: the badge shows the running score, and the points text
            // that onAnswerRecorded reveals for the last answer is hidden again.
            challengeGameActivity.leftScoreText.setText(String.format("%s", new Object[]{Integer.valueOf(this.pausedOffset)}));
            challengeGameActivity.leftScoreText.setVisibility(View.VISIBLE);
            view.getPointsText().setVisibility(View.GONE);
            challengeGameActivity.leftScoreBar.setBackgroundColor(appSettings.getPrimaryColor());
        }
        else
        {
            // Local player on the right: only the right bar and right score are refreshed, and the
            // points text is left as it was.
            challengeGameActivity.rightScoreBar.setBackgroundColor(appSettings.getSecondaryColor());
            challengeGameActivity.rightScoreText.setText(String.format("%s", new Object[]{Integer.valueOf(this.pausedOffset)}));
        }
    }

    @Override
    public final void refreshUi()
    {
        final ChallengeGameActivity challengeGameActivity = (ChallengeGameActivity) this.activity;
        // The right bar starts greyed with colorDisabled; onQuestionLoaded and onAnswerRecorded
        // recolour it only when isPaused is false.
        challengeGameActivity.rightScoreBar.setBackgroundColor(this.context.getResources().getColor(R.color.colorDisabled));
        UserProfile currentUser = SessionManager.getInstance().getCurrentUser();
        String profileImage;
        String levelImage;
        int userRank;
        String profileImage2;
        String levelImage2;
        int userRank2;
        // Picks sides. currentUser.getParent() is dereferenced without a check, while a null
        // settings parent yields a null level image and rank -1.
        if (this.isPaused)
        {
            profileImage = currentUser.getSubtitle();
            levelImage = currentUser.getParent().getEnabled();
            userRank = currentUser.getParent().getRank();
            profileImage2 = this.settings.getSubtitle();
            levelImage2 = this.settings.getParent() != null ? this.settings.getParent().getEnabled() : null;
            userRank2 = this.settings.getParent() != null ? this.settings.getParent().getRank() : -1;
        }
        else
        {
            profileImage2 = currentUser.getSubtitle();
            levelImage2 = currentUser.getParent().getEnabled();
            userRank2 = currentUser.getParent().getRank();
            profileImage = this.settings.getSubtitle();
            levelImage = this.settings.getParent() != null ? this.settings.getParent().getEnabled() : null;
            userRank = this.settings.getParent() != null ? this.settings.getParent().getRank() : -1;
        }
        // Avatars load through ImageLoadLogger with ic_placeholder as fallback; the rank is passed
        // to DrawableFactory.setTextColor for the level text, and Glide loads the level image
        // scaled with fitCenter.
        ImageLoadLogger.getInstance().load(challengeGameActivity.leftAvatar, StringUtils.resolveUrl(profileImage), R.drawable.ic_placeholder);
        DrawableFactory.setTextColor(challengeGameActivity.leftLevelText, userRank);
        DrawableTypeRequest<String> build = Glide.with(challengeGameActivity.leftLevelImage.getContext()).load(StringUtils.resolveUrl(levelImage));
        build.fitCenter();
        build.into(challengeGameActivity.leftLevelImage);
        ImageLoadLogger.getInstance().load(challengeGameActivity.rightAvatar, StringUtils.resolveUrl(profileImage2), R.drawable.ic_placeholder);
        DrawableFactory.setTextColor(challengeGameActivity.rightLevelText, userRank2);
        DrawableTypeRequest<String> build2 = Glide.with(challengeGameActivity.rightLevelImage.getContext()).load(StringUtils.resolveUrl(levelImage2));
        build2.fitCenter();
        build2.into(challengeGameActivity.rightLevelImage);
    }

    @Override
    public final void onAnswerRecorded(boolean z, Answer answer, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6)
    {
        // Cleared before any feedback is drawn; nothing here sets it back.
        this.isTimeAllowed = false;
        Context context = this.context;
        GameScreen gameScreen = this.activity;
        PlayViews view = this.view;
        // z tells whether the answer was correct. It selects colorOk or colorError, the result
        // text, and whether the score rises or falls.
        if (z)
        {
            int i = context.getResources().getColor(R.color.colorOk);
            view.getResultText().setText(TranslatedStrings.getTranslatedString(R.string.TR_CORRECTO));
            DrawableFactory.setTextColor(view.getResultText(), i);
            // Only the local player's side is updated: on the left the badge score is swapped for
            // the points text, and on the right only the bar colour changes.
            if (this.isPaused)
            {
                ChallengeGameActivity challengeGameActivity = (ChallengeGameActivity) gameScreen;
                challengeGameActivity.leftScoreBar.setBackgroundColor(i);
                challengeGameActivity.leftScoreText.setVisibility(View.INVISIBLE);
                view.getPointsText().setVisibility(View.VISIBLE);
                view.getPointsText().setTextColor(i);
                // The gained score is formatted by Formats.formatNumber and prefixed with "+"
                // before filling the TR_X_PUNTOS pattern under the configuration locale.
                view.getPointsText().setText(String.format(context.getResources().getConfiguration().locale, TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), new Object[]{"+" + Formats.formatNumber(context, answer.getScore().intValue())}));
            }
            else
            {
                ((ChallengeGameActivity) gameScreen).rightScoreBar.setBackgroundColor(i);
            }
            view.getResultContainer().setBackground(DrawableFactory.createBackground(i, 10, 5));
            // Correct answers add the score through the inherited addPausedTime.
            addPausedTime(answer.getScore());
        }
        else
        {
            int i = context.getResources().getColor(R.color.colorError);
            view.getResultText().setText(TranslatedStrings.getTranslatedString(R.string.TR_INCORRECTO));
            DrawableFactory.setTextColor(view.getResultText(), i);
            if (this.isPaused)
            {
                ChallengeGameActivity challengeGameActivity = (ChallengeGameActivity) gameScreen;
                challengeGameActivity.leftScoreBar.setBackgroundColor(i);
                challengeGameActivity.leftScoreText.setVisibility(View.INVISIBLE);
                view.getPointsText().setVisibility(View.VISIBLE);
                view.getPointsText().setTextColor(i);
                // Math.abs makes the shown loss independent of the stored sign: a score of 5 or -5
                // both read "-5".
                view.getPointsText().setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), new Object[]{"-" + Math.abs(answer.getScore().intValue())}));
            }
            else
            {
                ((ChallengeGameActivity) gameScreen).rightScoreBar.setBackgroundColor(i);
            }
            view.getResultContainer().setBackground(DrawableFactory.createBackground(i, 10, 5));
            // The same magnitude is subtracted from pausedOffset under this object's lock, e.g. 20
            // with a score of -5 becomes 15.
            i = Math.abs(answer.getScore().intValue());
            synchronized (this) {
                this.pausedOffset -= i;
            }
        }
        // The hint appears only for a wrong answer to a question that has one, with z2 true and z3
        // false, and never in ASSESSMENT mode.
        if (this.currentQuestion.hasHint() && !z && !z3 && z2 && !UserSession.getInstance().getMode().equals("ASSESSMENT"))
        {
            view.getHintText().setText(this.currentQuestion.getHint());
        }
        // -1 is the colour int for opaque white.
        view.getFeedbackText().setTextColor(-1);
        view.getStatusText().setVisibility(View.INVISIBLE);
        view.getResultText().setVisibility(View.VISIBLE);
        // Advancing is deferred by animDuration on the handler so the feedback stays on screen
        // first.
        this.handler.postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                nextQuestion();
            }
        }, this.animDuration);
    }
}
