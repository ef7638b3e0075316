/*
 * Replaces the activity's controller with a new inner QuestionController over the response's
 * questions, which needs the activity.new syntax. It shows question 0 and then hides the loader.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import app.questions.QuestionsResponse;

/** Starts rating the pending questions of a PENDING_QUESTIONS response, from the first. */
public final class PendingQuestionsRunnable implements Runnable {
    public final RightQuestionActivity activity;
    public final QuestionsResponse response;

    public PendingQuestionsRunnable(RightQuestionActivity activity, QuestionsResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.questionController = activity.new QuestionController(response.questions);
        activity.questionController.showQuestion(0);
        activity.hideLoading();
    }
}
