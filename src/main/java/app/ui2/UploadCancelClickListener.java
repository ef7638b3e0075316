package app.ui2;

import android.os.Handler;
import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.menu.MenuActivity;

/**
 * Listener para cancelar la subida de archivos
 * 
 * Solo gestiona el cierre por cancelación y el reinicio del botón de swipe
 */
public final class UploadCancelClickListener implements View.OnClickListener {
    public final UploadFileFragment uploadFragment;

    public UploadCancelClickListener(UploadFileFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        boolean useSwipeButton = UploadFileFragment.useSwipeButton;
        
        // Si no estamos usando el swipe button, obtener el botón de la actividad y reiniciarlo
        if (!useSwipeButton) {
            // Looked up in the activity on every cancel rather than reusing the static field. A
            // missing view under that id throws NullPointerException on the next line.
            UploadFileFragment.swipeButton = (SwipeButtonUploadFile)uploadFragment.getActivity().findViewById(uploadFragment.getArguments().getInt("swipeButtonUploadFile"));
            // Cleared now. The reset itself runs 100 ms later.
            UploadFileFragment.swipeButton.uploadStarted = false;
            (new Handler()).postDelayed(new UploadButtonRunnable(UploadFileFragment.swipeButton, 1), 100L);
        } else {
            // Si estamos usando el swipe button, guardar la referencia al contenido
            if (uploadFragment.getActivity() != null) {
                // Both branches require a MenuActivity, otherwise the cast throws
                // ClassCastException.
                UploadFileFragment.taskFragment = ((MenuActivity)uploadFragment.getActivity()).dataSource;
            } else {
                UploadFileFragment.taskFragment = ((MenuActivity)uploadFragment.context).dataSource;
            }
        }
        
        // Same handling as the dialog's cancel listener, followed by dismiss().
        uploadFragment.dismiss();
    }
}
