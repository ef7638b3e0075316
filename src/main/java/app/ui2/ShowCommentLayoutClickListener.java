package app.ui2;

import android.view.View;

/**
 * Listener para mostrar la pantalla de comentarios
 * 
 * Alterna entre la vista de carga de archivos y la vista de comentarios
 */
public final class ShowCommentLayoutClickListener implements View.OnClickListener {
    public final UploadFileFragment uploadFragment;

    public ShowCommentLayoutClickListener(UploadFileFragment fragment) {
        this.uploadFragment = fragment;
    }

    /**
     * Only visibility changes. selectedFiles and the listed rows are kept.
     */
    @Override
    public final void onClick(View v) {
        // GONE removes the file step from layout, so the comment step takes its space.
        uploadFragment.commentLayout.setVisibility(View.VISIBLE);
        uploadFragment.fileLayout.setVisibility(View.GONE);
    }
}
