/*
 * Opens a bottom sheet of upload sources when the upload area is tapped, and stores it on the
 * fragment so addUploadedFile can close it once a file arrives. The camera, photo/video and
 * document options and the sheet's close button each get their own listener, built with the
 * argument 1 and the fragment. Labels come from TranslatedStrings.
 */
package app.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.welretia.TranslatedStrings;

import com.iseazy.capcalm.R;

public final class UploadOptionsClickListener implements View.OnClickListener {
    public final UploadFileFragment uploadFragment;

    public UploadOptionsClickListener(UploadFileFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        boolean useSwipeButton = UploadFileFragment.useSwipeButton;

        // A new sheet is built on each tap and replaces the stored reference; it uses the
        // fragment's stored context, so onCreateView must already have run.
        uploadFragment.bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(uploadFragment.context, R.style.BottomSheetDialog);
        uploadFragment.bottomSheet.setContentView(R.layout.layou_upload_file_photo_camera);

        // findViewById on the sheet returns null when the layout lacks that view, so each view
        // below is used only after a null check, and a missing option simply gets no listener.
        LinearLayout option1 = uploadFragment.bottomSheet.findViewById(R.id.layout_camera);
        LinearLayout option2 = uploadFragment.bottomSheet.findViewById(R.id.layout_photo_video);
        LinearLayout option3 = uploadFragment.bottomSheet.findViewById(R.id.layout_document);
        Button closeButton = uploadFragment.bottomSheet.findViewById(R.id.button_close);
        
        // Actualizar textos con las traducciones
        TextView cameraText = uploadFragment.bottomSheet.findViewById(R.id.textView_camera);
        if (cameraText != null) {
            cameraText.setText(TranslatedStrings.getTranslatedString(R.string.TR_CAMARA));
        }
        
        TextView photoVideoText = uploadFragment.bottomSheet.findViewById(R.id.textView_photo_video);
        if (photoVideoText != null) {
            photoVideoText.setText(TranslatedStrings.getTranslatedString(R.string.TR_FOTO_VIDEO));
        }
        
        TextView documentText = uploadFragment.bottomSheet.findViewById(R.id.textView_document);
        if (documentText != null) {
            documentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO));
        }
        
        // Actualizar el texto del título
        TextView selectContentText = uploadFragment.bottomSheet.findViewById(R.id.textView_select_content);
        if (selectContentText != null) {
            selectContentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONAR_DESDE));
        }

        if (option1 != null) option1.setOnClickListener(new ActionClickListener(1,uploadFragment));
        if (option2 != null) option2.setOnClickListener(new ActionClickListener2(1, uploadFragment));
        if (option3 != null) option3.setOnClickListener(new DispatchClickListener(1, uploadFragment));
        if (closeButton != null) closeButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CERRAR));
        // This is the ActionClickListener from app.chat.listeners, not the same-named class in
        // this package used for the camera option.
        if (closeButton != null) closeButton.setOnClickListener(new app.chat.listeners.ActionClickListener(1, uploadFragment));

        // Shown only after every listener is attached, so no option can be tapped before it is
        // wired.
        uploadFragment.bottomSheet.show();
    }
}
