/*
 * Send-button handler for CommentTaskDialog. It builds a CommentRequest from the task's folder id
 * and the typed text, and shows a loading dialog that it stores on the dialog for onResponse to
 * cancel. It then enqueues the request with the dialog as the callback.
 */
package app.ui2;

import android.view.View;

import app.dialogs.LoadingDialog;
import app.model.Document;
import app.network.parser.CommentRequest;
import app.network.HttpService;
import app.request2.BindOptions;

public final class SendCommentListener implements View.OnClickListener {
    public final CommentTaskDialog dialog;

    public SendCommentListener(CommentTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Document task = dialog.task;
        String commentText = dialog.commentInput.getText().toString();

        // With no task the click does nothing: no request is made and no loading dialog appears.
        if (task != null) {
            // The folder id is unboxed, so it must be non-null here.
            CommentRequest request = new CommentRequest(task.getFolderId().longValue(), commentText);
            BindOptions options = new BindOptions(17);
            dialog.progressDialog = new LoadingDialog(dialog.getActivity());
            dialog.progressDialog.show();
            HttpService loader = new HttpService(options);
            loader.enqueue(request, dialog);
        }

    }
}
