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
        if (comment != null && !comment.isEmpty()) {
            button.setCommented(true);
        } else {
            button.setCompleted(true);
        }
    }
}
