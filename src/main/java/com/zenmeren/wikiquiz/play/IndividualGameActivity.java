package com.zenmeren.wikiquiz.play;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.appcompat.app.AlertDialog;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.broadcast.LocalBroadcast;
import app.dialogs.DocumentationGameDialog;
import app.model.ContentItem;
import app.model.ExamResult;
import types.DocumentType;
import app.network.ServiceResult;
import app.play.GameRequest;
import app.play.GameResultResponse;
import app.play.feedback.PollFeedbackScreen;
import app.play.feedback.QuestionPresenter;
import app.quiz.GameDataResponse;
import app.request2.GameResponseParser;
import app.slideshow.SlideshowCountdown;
import app.slideshow.SlideshowViewHolder;
import app.text.StringUtils;
import app.util.Formats;
import app.welretia.TranslatedStrings;

/**
 * The game screen for one player: a game, a test or a poll (the DOCUMENT extra), or a game in a
 * category (CATEGORY_ID), run by PollFeedbackScreen on the same play views as the challenge.
 * Instead of the two players' scores its header shows the category, the question counter and a
 * progress bar; a game starts after a 3-2-1 countdown, a test after the notice
 * (DocumentationGameDialog) is accepted.
 *
 * <p>The questions come from NEW_GAME; at the end the answers go to SEND_GAME, whose reckoning the
 * results show (a test's also whether it was passed and the tries left). A document's game hands
 * back TRIES (the tries used) and DOC_GAME (request code 1) and broadcasts them with DOC_ID:
 * UPDATE_TEST_BARS for a test, UPDATE_DOC_GAME (with DOCUMENT_OWN) otherwise.
 */
public class IndividualGameActivity extends ChallengeGameActivity implements SlideshowViewHolder.SlideshowListener, DocumentationGameDialog.Listener {
    public View categoryContainer;
    public TextView categoryName;
    public ImageView categoryImage;
    public ProgressBar questionProgressBar;
    public View headerBackground;
    public View countdownView;
    public SlideshowViewHolder slideshow;
    /** The 3-2-1 countdown before a game's first round; it stops when the screen goes. */
    public SlideshowCountdown countdown;
    /** The document played (test, game or poll), or null for a game in a category. */
    public ContentItem document;
    /** The notice shown before a test; the test starts once it is closed. */
    public DocumentationGameDialog noticeDialog;
    /** The results of the game, once the server has reckoned them. */
    public GameResultResponse gameResult;
    public AlertDialog resultDialog;

    @Override
    public void requestGame() {
        String token = l_2.getAppToken();
        if (document != null) {
            checkConnectionAndRun(new GameRequest(token, 2, document.getId()), new GameResponseParser(9), this);
        } else {
            checkConnectionAndRun(new GameRequest(token, 1, getIntent().getLongExtra("CATEGORY_ID", 0L)), new GameResponseParser(9), this);
        }
    }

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
        countdown = new SlideshowCountdown(slideshow);
    }

    @Override
    public QuestionPresenter createPresenter() {
        document = (ContentItem) getIntent().getParcelableExtra("DOCUMENT");
        return new PollFeedbackScreen(this, mainHandler, this, document, this, false);
    }

    /** Keeps the game's id; the reckoning of the answers is shown; a refused game closes the screen. */
    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        if (response instanceof GameDataResponse && response.success) {
            gameId = ((GameDataResponse) response).data;
        } else if (response instanceof GameResultResponse && response.success) {
            gameResult = (GameResultResponse) response;
            mainHandler.post(new Runnable() {
                public void run() {
                    showResults();
                }
            });
        } else if (!response.success && !response.serviceUnavailable && !response.versionError) {
            showAlertAndFinish(this, StringUtils.isEmpty(response.message)
                    ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO) : response.message);
        }
        super.onResponse(response, originalRequest);
    }

    /** The results are shown by onResponse, once the server has reckoned them. */
    @Override
    public void onGameSent(ServiceResult response) {
    }

    /** A test first shows its notice; a game waits for the countdown, which then starts the first round. */
    @Override
    public void startGame() {
        if (document != null && DocumentType.TEST.equals(document.getDocumentType()) && noticeDialog == null) {
            noticeDialog = new DocumentationGameDialog(this, document);
            noticeDialog.listener = this;
            // Closing the notice instead of accepting it leaves the test untaken.
            noticeDialog.callback = this::finish;
            if (noticeDialog.dialog != null) {
                noticeDialog.dialog.show();
                return;
            }
        }
        super.startGame();
        if (gamePresenter.isGameMode && gamePresenter.isInitialized) {
            countdownView.setVisibility(View.VISIBLE);
            slideshow.secondsLeft = 3;
            countdown.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdown.cancel();
    }

    /** The notice shown before a test was closed: the game goes on. */
    public void onDialogDismissed() {
        startGame();
    }

    /** The last question was answered: the answers and the wildcards used go to the server. */
    @Override
    public void onGameFinished() {
        checkConnectionAndRun(new GameRequest(l_2.getAppToken(), gameId, gamePresenter.answeredQuestions,
                gamePresenter.wildcardUsage), new GameResponseParser(20), this);
    }

    /** The results: right answers, the points of this game and the user's points now; a test's standing. */
    public void showResults() {
        String message = String.format("%d/%d\n%s%d %s\n%d %s", gameResult.correct, gamePresenter.questions.size(),
                gameResult.awardedPoints > 0 ? "+" : "", gameResult.awardedPoints,
                TranslatedStrings.getTranslatedString(R.string.TR_PUNTOS), gameResult.points,
                TranslatedStrings.getTranslatedString(R.string.TR_PUNTOS));
        if (document != null && DocumentType.TEST.equals(document.getDocumentType()) && gameResult.game != null) {
            message += "\n" + testStanding(this, document, gameResult.game, gameResult.tries);
        }
        resultDialog = new AlertDialog.Builder(this)
                .setTitle(TranslatedStrings.getTranslatedString(R.string.TR_RESULTADO))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR), (dialog, which) -> finishWithResult())
                .show();
    }

    /** Hands the tries used and the attempt back to the document that started the game, then closes. */
    public void finishWithResult() {
        if (document != null) {
            Intent data = new Intent();
            data.putExtra("TRIES", gameResult.tries);
            data.putExtra("DOC_GAME", gameResult.game);
            setResult(RESULT_OK, data);
            // A test's bars show its tries and last attempt; a game or poll adds the attempt to the
            // document's own record (DOCUMENT_OWN).
            boolean test = DocumentType.TEST.equals(document.getDocumentType());
            Intent update = new Intent(test ? "UPDATE_TEST_BARS" : "UPDATE_DOC_GAME");
            update.putExtra("DOC_ID", document.getId());
            update.putExtra("TRIES", gameResult.tries);
            update.putExtra("DOC_GAME", gameResult.game);
            ArrayList own = DocumentType.GAME.equals(document.getDocumentType()) ? document.getOwnGames() : document.getOwnPolls();
            if (!test && own != null && !own.isEmpty()) {
                update.putExtra("DOCUMENT_OWN", (Parcelable) own.get(0));
            }
            LocalBroadcast.getInstance(this).sendBroadcast(update);
        }
        finish();
    }

    /**
     * A test's standing after an attempt, as the test bars tell it: the attempt's grade, passed when
     * it reaches the test's minimum grade and failed otherwise, and for a test of limited tries the
     * tries left (its maximum less the tries used, none below 0).
     */
    public static String testStanding(Context context, ContentItem test, ExamResult attempt, long triesUsed) {
        String standing = Formats.formatNumber(context, attempt.getGrade()) + " " + TranslatedStrings.getTranslatedString(
                attempt.getGrade() >= test.getPassScore() ? R.string.TR_APROBADO : R.string.TR_NO_APROBADO);
        return !test.isTryLimited() ? standing : standing + "\n" + String.format(
                TranslatedStrings.getTranslatedFormat(R.string.TR_X_INTENTOS_RESTANTES), Math.max(0, test.getMaxTries() - triesUsed));
    }
}
