package app.ui2;

import android.view.View;

/**
 * Listener para cerrar el layout de comentarios
 */
public final class CommentCloseClickListener implements View.OnClickListener {
    public final CommentFragment fragment;

    public CommentCloseClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs dismiss() without sending anything. This is the same call made after a
     * successful send.
     */
    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
