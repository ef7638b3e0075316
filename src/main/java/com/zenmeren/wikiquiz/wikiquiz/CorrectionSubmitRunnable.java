/*
 * Hides the loader, then pre-increments the controller's currentIndex, so the stored index
 * advances before showQuestion receives it: an index of 2 becomes 3 and question 3 is shown.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import corrections.CorrectionResponse;

/** The rating was stored: moves on to the next question. */
public final class CorrectionSubmitRunnable implements Runnable {
    public final RightQuestionActivity activity;
    public final CorrectionResponse response;

    public CorrectionSubmitRunnable(RightQuestionActivity activity, CorrectionResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.questionController.showQuestion(++activity.questionController.currentIndex);
    }
}
