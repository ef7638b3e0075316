package com.zenmeren.wikiquiz.components;

/**
 * The task's files were uploaded from its swipe button: the button shows the task done, and
 * commented when a comment went with the files.
 */
public final class UploadCompleteRunnable implements Runnable {
    public final SwipeButtonUploadFile button;
    public final String comment;

    public UploadCompleteRunnable(SwipeButtonUploadFile button, String comment) {
        this.button = button;
        this.comment = comment;
    }

    @Override
    public void run() {
        // The upload is over: a touch on "Add a comment" opens the comment dialog.
        button.uploadStarted = false;
        if (comment != null && !comment.isEmpty()) {
            button.setCommented(true);
        } else {
            button.setCompleted(true);
        }
    }
}
