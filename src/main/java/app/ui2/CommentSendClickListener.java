/*
 * Starts sending the typed comment when send is pressed. It builds a CommentRequest from the
 * item's id and the input text, shows a loading dialog, and enqueues the request with the fragment
 * as the callback.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialog;
import app.model.Document;
import app.network.HttpService;
import app.network.parser.CommentRequest;
import app.request2.BindOptions;

/**
 * Listener para enviar un comentario
 */
public final class CommentSendClickListener implements View.OnClickListener {
    public final CommentFragment fragment;

    public CommentSendClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Document document = fragment.taskDetails;
        String comentarioTexto = fragment.commentInput.getText().toString();

        // With a null item nothing is sent and no loading dialog appears, so the comment dialog
        // stays open.
        if (document != null) {
            CommentRequest request = new CommentRequest(document.getId(), comentarioTexto);
            BindOptions requestOptions = new BindOptions(17);
            FragmentActivity activity = fragment.getActivity();
            // Stored on the fragment so CommentResultRunnable can cancel it when the reply or the
            // error arrives.
            fragment.progress = new LoadingDialog(activity);
            fragment.progress.show();
            new HttpService<>(requestOptions).enqueue(request, fragment);
        }
    }
}
