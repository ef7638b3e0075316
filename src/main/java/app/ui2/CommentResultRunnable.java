/*
 * Applies a send result on the thread it is posted to: it closes the loading dialog, then either
 * marks the commented row done and closes the comment dialog, or shows the reply's message in a
 * short Toast.
 */
package app.ui2;

import android.widget.Toast;

import app.document.ui.DocumentViewHolder2;

import responses.ContentModel;

/**
 * Runnable para manejar la respuesta del servidor al enviar un comentario
 */
public final class CommentResultRunnable implements Runnable {
    public final CommentFragment fragment;
    public final ContentModel response;

    public CommentResultRunnable(CommentFragment fragment, ContentModel response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        // Cancelled before either branch, whether the reply succeeded or was refused; the null
        // check covers a result arriving with no loading dialog created.
        if (fragment.progress != null) fragment.progress.cancel();
        if (this.response.success) {
            String comentarioTexto = fragment.commentInput.getText().toString();
            // Records the id, then marks the row done, locks it and removes its button listener,
            // so the task cannot be commented on again from that row.
            DocumentViewHolder2.commentedIds.add(fragment.taskDetails.getId());
            fragment.taskFragment.showTaskDone();
            fragment.taskFragment.locked = true;
            fragment.taskFragment.clickBlocked = true;
            fragment.taskFragment.taskButton.setOnClickListener(null);
            fragment.dismiss();
        } else {
            Toast.makeText(fragment.getActivity(), this.response.message, Toast.LENGTH_SHORT).show();
        }
    }
}
