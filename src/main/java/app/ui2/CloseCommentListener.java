/*
 * Close-button handler for CommentTaskDialog. It clears the flag on whichever swipe button is
 * present, the same reset the dialog's cancel listener does, then dismisses the dialog.
 */
package app.ui2;

import android.view.View;

public final class CloseCommentListener implements View.OnClickListener {
    public final CommentTaskDialog dialog;

    public CloseCommentListener(CommentTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.swipeButton != null) {
            dialog.swipeButton.commentSent = false;
        }
        else dialog.swipeButtonUploadFile.uploadStarted = false;
        dialog.dismiss();
    }
}
