/*
 * Countdown for one question's answer time. It ticks about every 41 ms and writes the remaining
 * time into the shared presenter: into the extra-time field while extra time is active, or into
 * the elapsed field otherwise. It then redraws the progress. When it finishes, it builds an Answer
 * with result code 5 and the full time as response time, scores it, and stores it. It then returns
 * the screen to portrait, stops video, and passes the answer to onAnswerRecorded.
 */
package app.play.feedback;

import android.os.CountDownTimer;
import android.view.View;

import app.model.Answer;
import app.quiz.view.PlayViews;
import app.scoring.CameraLauncher;
import app.sync.FieldKey;
import app.ui.tasks.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class RoundTimer extends CountDownTimer {
    public final TimerRunnable timerRunnable;

    public RoundTimer(TimerRunnable runnable, long millisInFuture) {
        // A 41 ms interval gives roughly 24 progress updates per second.
        super(millisInFuture, 41);
        timerRunnable = runnable;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        QuestionPresenter presenter = timerRunnable.presenter;
        if (presenter.getExtraMillis() > 0L) {
            // With extra time active, extra becomes remaining plus one second minus the elapsed
            // field. For example, 5000 ms left with elapsed 3000 gives extra 3000. It is written
            // under the presenter lock, matching TimerRunnable's locked read.
            long extra = millisUntilFinished + 1000L - presenter.getElapsedMillis();
            synchronized (presenter) {
                presenter.extraMillis = extra;
            }
        } else {
            // Otherwise the elapsed field becomes remaining plus one second, capped at totalTime.
            // For example, with totalTime 20000 and 19500 ms left, 20500 is clamped to 20000.
            long elapsed = millisUntilFinished + 1000L;
            QuestionPresenter p = timerRunnable.presenter;
            if (elapsed > p.totalTime) {
                p.setElapsedMillis(p.totalTime);
            } else {
                p.setElapsedMillis(elapsed);
            }
        }
        timerRunnable.presenter.updateProgress(timerRunnable.presenter.getElapsedMillis(),
                timerRunnable.presenter.totalTime, timerRunnable.presenter.getExtraMillis());
    }

    @Override
    public final void onFinish() {
        QuestionPresenter questionPresenter = timerRunnable.presenter;
        // Before recording, the bar is drawn at zero, the options are disabled and the correct
        // option is marked.
        questionPresenter.updateProgress(0L, questionPresenter.totalTime, questionPresenter.getExtraMillis());
        questionPresenter.setButtonsEnabled(false);
        questionPresenter.markCorrectOption();

        Answer answer = new Answer();

        HashMap<FieldKey, Object> hashMap2 = answer.values;
        hashMap2.put(answer.keys.gameQuestionId, questionPresenter.currentQuestion.getId());
        hashMap2.put(answer.keys.responseTime, (long) questionPresenter.totalTime);
        hashMap2.put(answer.keys.result, 5);

        // Only the size of this list is used below, as the option count passed to scoring.
        ArrayList<String> list = questionPresenter.currentQuestion.getAnswers();
        Collections.shuffle(list);
        int totalQuestions = list.size();

        int questionType = questionPresenter.currentQuestion.getType();
        // A type-7 question with exactly one answer, or any free-text question, is scored as
        // though it had four options. For example, a one-answer type-7 question counts as 4 rather
        // than 1.
        if ((questionType != 7 || totalQuestions != 1) && !(questionPresenter.currentQuestion.isFreeText())) {
        } else {
            totalQuestions = 4;
        }

        // Normal play scores from the total time, the response time and the option count.
        // Assessment mode scores from the option count and result code 5, storing the exact float
        // under score and the rounded int through setScore.
        if (!questionPresenter.isAssessment) {
            answer.setScore(CameraLauncher.calculateScore(questionPresenter.totalTime, answer.getResponseTime(), totalQuestions, false, questionPresenter.scoreBase));
        } else {
            float result = CameraLauncher.calculateAssessmentScore(totalQuestions, 5);
            HashMap<FieldKey, Object> hasMap = answer.values;
            hasMap.put(answer.keys.score, result);
            answer.setScore(Math.round(result));
        }

        questionPresenter.addAnswer(answer);
        PlayViews view = questionPresenter.view;
        ((BaseActivity) view).setRequestedOrientation(1);
        questionPresenter.expandLayout();
        if (questionPresenter.videoPlayer != null) {
            questionPresenter.videoPlayer.stop();
        }
        view.getZoomContainer().setVisibility(View.GONE);
        view.getRelativeScrollLayout().setOnScrolledListener(null);
        view.getCustomAnswersScrollView().setEnableScroll(false);

        // The last two arguments tell the presenter whether this was the first and the last
        // question in the list.
        questionPresenter.onAnswerRecorded(false, answer, questionPresenter.showHints, questionPresenter.isOnlineMode, questionPresenter.optionsHidden, questionPresenter.questionIndex == 0, questionPresenter.questionIndex == questionPresenter.questions.size() - 1);
    }
}
