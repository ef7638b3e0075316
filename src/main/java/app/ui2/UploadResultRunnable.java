/*
 * Applies a comment-post result on the UI thread. On success it records the task's folder id in
 * the static DocumentViewHolder2.commentedIds set, updates whichever swipe button is present, and
 * dismisses the dialog. On failure it shows the server's message in a short toast and leaves the
 * dialog open.
 */
package app.ui2;

import android.widget.Toast;

import app.document.ui.DocumentViewHolder2;

import responses.ContentModel;

public final class UploadResultRunnable implements Runnable {
    public final CommentTaskDialog dialog;
    public final ContentModel result;

    public UploadResultRunnable(CommentTaskDialog dialog, ContentModel result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.success) {
            DocumentViewHolder2.commentedIds.add(dialog.task.getFolderId());
            // The SwipeButton is reset when present. Otherwise the upload button switches to its
            // commented state.
            if(dialog.swipeButton != null){
                String commentText = dialog.commentInput.getText().toString();
                dialog.swipeButton.resetState();
            }
            else{
                String commentText = dialog.commentInput.getText().toString();
                dialog.swipeButtonUploadFile.showCommentedState();
            }

            dialog.dismiss();
        }
        else Toast.makeText(dialog.getActivity(), result.message, Toast.LENGTH_SHORT).show();
    }
}
