/*
 * Runnable that finishes the given AddQuestionActivity; QuestionSentRunnable posts it with a delay
 * after a successful send.
 */
package app.listeners;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class FinishActivityRunnable implements Runnable {
    
    public final AddQuestionActivity activity;
    
    public FinishActivityRunnable(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.finish();
    }
}
