/*
 * Submits the upload: the document id from the fragment arguments, the comment text and the
 * selected files go out in a PageRequest. It then shows a loading dialog and closes the upload
 * dialog at once, and the reply arrives later in UploadFileFragment.onResponse.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialog;
import app.network.HttpService;
import app.request2.BindOptions;

import app.request.PageRequest;

public final class UploadSubmitClickListener implements View.OnClickListener {
    public final UploadFileFragment uploadFragment;

    public UploadSubmitClickListener(UploadFileFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Crear y configurar la petición HTTP
        PageRequest request = new PageRequest(
            uploadFragment.getArguments().getLong("documentId"),
            uploadFragment.commentInput.getText().toString(), uploadFragment.selectedFiles
        );
        
        BindOptions requestOptions = new BindOptions(17);
        
        // Mostrar el diálogo de carga
        FragmentActivity activity = uploadFragment.getActivity();
        // Kept on the fragment so onResponse can cancel it once the reply arrives.
        uploadFragment.progress = new LoadingDialog(activity);
        uploadFragment.progress.show();
        
        // Enviar la petición usando HttpService
        new HttpService<>(requestOptions).enqueue(request, uploadFragment);

        // Dismissed right after enqueueing, so onResponse runs for a fragment that is no longer
        // shown; the same selectedFiles list object was handed to the request.
        uploadFragment.dismiss();
    }
}
