package app.ui2;

import android.view.View;

/**
 * Listener para mostrar la pantalla de carga de archivos
 * 
 * Gestiona la navegación hacia la pantalla de carga de archivos
 * y controla la visibilidad de los layouts de archivos y comentarios.
 */
public final class ShowFileLayoutClickListener implements View.OnClickListener {
    public final UploadFileFragment uploadFragment;

    public ShowFileLayoutClickListener(UploadFileFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        uploadFragment.fileLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the comment step's space, unlike GONE in ShowCommentLayoutClickListener.
        // The typed comment stays in commentInput.
        uploadFragment.commentLayout.setVisibility(View.INVISIBLE);
    }
}
