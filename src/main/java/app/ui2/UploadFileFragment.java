/*
 * Runs a two-step dialog for completing a task by uploading files: a file step that lists the
 * chosen files, and a comment step reached with the first send button. Files arrive through
 * onActivityResult, either as a camera file or as a Uri that saveUriToFile copies into app
 * storage. Each file then goes through addUploadedFile, which records it in selectedFiles and adds
 * a removable row. UploadSubmitClickListener sends everything. onResponse marks the task done,
 * through the swipe button or the static taskFragment as useSwipeButton selects, and deletes the
 * listed files.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.core.MultiCallback;
import app.dialogs.LoadingDialog;
import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder2;
import app.documents.DocumentNavigator;
import app.welretia.TranslatedStrings;
import app.network.ServiceCallback;
import app.network.ServiceResult;


import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.components.UploadCompleteRunnable;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;
import events.UpdateEvent;
import responses.ContentModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UploadFileFragment extends DialogFragment implements ServiceCallback {
    /**
     * Set from getContext() in onCreateView and used later for inflating rows, loading drawables,
     * reading the display density and building the bottom sheet, so it is null before onCreateView
     * runs.
     */
    public Context context;
    /**
     * Files shown in the list: addUploadedFile appends, a row's remove button removes, and a
     * successful reply deletes each file on disk and clears the list.
     */
    public final ArrayList<File> selectedFiles = new ArrayList<>();
    public EditText commentInput;
    public Button sendButton;
    public Button closeButton;
    public ConstraintLayout uploadLayout;
    /**
     * Source options sheet, created by UploadOptionsClickListener; addUploadedFile dismisses it,
     * so it must be set before any file is added.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    /**
     * Static, so every instance shares it and it outlives the dialog; it is looked up from the
     * activity by the "swipeButtonUploadFile" id argument.
     */
    public static SwipeButtonUploadFile swipeButton;
    /**
     * Static row holder that is marked done on success when useSwipeButton is true; the cancel
     * paths set it from MenuActivity.dataSource.
     */
    public static DocumentViewHolder taskFragment;
    public LinearLayout uploadedFilesList;
    /**
     * Static flag, false at start, that chooses between the swipe-button path and the taskFragment
     * path on cancel and on success.
     */
    public static boolean useSwipeButton = false;
    public TextView subtitleText;
    /**
     * fileLayout and commentLayout are the two steps, toggled by ShowFileLayoutClickListener and
     * ShowCommentLayoutClickListener.
     */
    public View fileLayout;
    public View commentLayout;
    /**
     * Created by UploadSubmitClickListener and cancelled at the start of onResponse.
     */
    public LoadingDialog progress;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the dialog attaches the returned view itself.
        final View view = inflater.inflate(R.layout.layout_upload_file_task_modal, container, false);
        
        // Inicializar el contexto
        context = this.getContext();
        
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On cancel with no swipe button in use, the activity's swipe button is looked up by the
        // id argument, its uploadStarted flag is cleared, and an UploadButtonRunnable is posted
        // after 100 ms; otherwise only taskFragment is refreshed from the activity's dataSource.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialog) {
                if (!useSwipeButton) {
                    swipeButton = (SwipeButtonUploadFile)getActivity().findViewById(getArguments().getInt("swipeButtonUploadFile"));
                    swipeButton.uploadStarted = false;
                    (new Handler()).postDelayed(new UploadButtonRunnable(swipeButton, 1), 100L);
                } else {
                    if (getActivity() != null) {
                        taskFragment = ((MenuActivity) getActivity()).dataSource;
                    } else {
                        // When getActivity() is null, the context stored in onCreateView is cast
                        // to MenuActivity instead, so that context must be a MenuActivity.
                        taskFragment = ((MenuActivity) context).dataSource;
                    }
                }
            }
        });
        
        return view;
    }
    
    /**
     * Configura el tamaño y gravedad del diálogo para que tenga márgenes
     */
    @Override
    public final void onStart() {
        super.onStart();
        
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Establecer el tamaño del diálogo
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Configurar la gravedad del diálogo
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                
                // Establecer márgenes
                float density = context.getResources().getDisplayMetrics().density;
                // Margins are dp values converted to pixels; at density 2.0, 24 dp gives 48 px and
                // 48 dp gives 96 px.
                final int horizontalMargin = Math.round(24 * density);
                final int verticalMargin = Math.round(48 * density);
                // The window fills the screen, so this transparent inset background leaves those
                // pixels empty on each side as the dialog's margin; it replaces the plain
                // transparent background set in onCreateView.
                android.graphics.drawable.InsetDrawable insetDrawable = new android.graphics.drawable.InsetDrawable(
                    new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT),
                    horizontalMargin,
                    verticalMargin,
                    horizontalMargin,
                    verticalMargin
                );
                window.setBackgroundDrawable(insetDrawable);
                // Applies the changed gravity on the window's attributes object.
                window.setAttributes(params);
            }
        }
    }
    
    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        LinearLayout layout = view.findViewById(R.id.parent_constraint_layout);

        uploadLayout = view.findViewById(R.id.layout_upload_file);
        sendButton = view.findViewById(R.id.button_send);
        closeButton = view.findViewById(R.id.button_close);
        subtitleText=view.findViewById(R.id.textView_sub_title);
        fileLayout = view.findViewById(R.id.file_layout);
        commentLayout = view.findViewById(R.id.comment_layout);
        // Covers a missing arguments bundle: getString then throws, the stack trace is printed and
        // the subtitle keeps the text from its layout.
        try{
            String text = getArguments().getString("uploadInstructions");
            // The literal text "null" is treated like a missing value, so either one hides the
            // subtitle.
            if(text!=null && !text.equals("null")){
                subtitleText.setText(text);
            }else{
                subtitleText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        uploadedFilesList = view.findViewById(R.id.layout_uploaded_files_list);
        
        // Obtener referencias a los elementos de texto
        TextView titleTextView = view.findViewById(R.id.textView_title);
        TextView shareTextView = view.findViewById(R.id.textView_share_file);
        
        // Actualizar textos con las traducciones
        titleTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_UPLOAD_FILE));
        TextView taskMessageTextView = view.findViewById(R.id.textView_title2);
        taskMessageTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_TASK_MESSAGE));
        commentInput = view.findViewById(R.id.edit_text_comment);
        commentInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        shareTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_SHARE_YOUR_FILE));
        ((TextView) view.findViewById(R.id.textView_upload_file)).setText(TranslatedStrings.getTranslatedString(R.string.TR_UPLOAD_FILE));
        closeButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CERRAR));
        sendButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIGUIENTE));

        TextView orSearchTextView = view.findViewById(R.id.textView_share_file_2);
        orSearchTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_OR_SEARCH_DEVICE));
        
        uploadLayout.setOnClickListener(new UploadOptionsClickListener(UploadFileFragment.this));

        // The first send button starts disabled; addUploadedFile enables it and removing the last
        // row disables it again.
        sendButton.setEnabled(false);
        // This button sends nothing; it only switches to the comment step, and button_send2 below
        // submits.
        sendButton.setOnClickListener(new ShowCommentLayoutClickListener(UploadFileFragment.this));

        Button secondSendButton = view.findViewById(R.id.button_send2);
        secondSendButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETE_THE_TASK));
        secondSendButton.setOnClickListener(new UploadSubmitClickListener(UploadFileFragment.this));

        Button secondCloseButton = view.findViewById(R.id.button_close2);
        secondCloseButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ATRAS));
        // Going back makes the comment layout INVISIBLE rather than GONE, so it still takes up its
        // space.
        secondCloseButton.setOnClickListener(new ShowFileLayoutClickListener(UploadFileFragment.this));

        // Close goes through UploadCancelClickListener rather than dismissing directly.
        closeButton.setOnClickListener(new UploadCancelClickListener(UploadFileFragment.this));
    }

    /** 
     * Añade un archivo a la lista de archivos subidos
     * @param file El archivo a añadir
     * @param fileName El nombre del archivo
     * @param fileSize El tamaño del archivo formateado
     */
    public final void addUploadedFile(File file,String fileName,String fileSize) {
        // Añadir el archivo a la lista de archivos temporales
        selectedFiles.add(file);
        
        // Create new item view for the file
        final View item = LayoutInflater.from(context).inflate(R.layout.layout_upload_file_uplodaded, uploadedFilesList, false);
        // Inflated with uploadedFilesList as parent only for layout params, then attached
        // explicitly here.
        uploadedFilesList.addView(item);

        TextView filenameText = item.findViewById(R.id.textView_uploaded_filename);
        TextView filesizeText = item.findViewById(R.id.textView_uplodaded_filesize);
        Button removeButton = item.findViewById(R.id.button_remove_uploaded_file);

        filenameText.setText(fileName);
        filesizeText.setText(fileSize);
        removeButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR));

        // The listener captures this file and this row, so each remove button takes out only its
        // own entry.
        removeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Eliminar el archivo de la lista de archivos temporales
                selectedFiles.remove(file);
                uploadedFilesList.removeView(item);
                // Send is disabled only when the list becomes empty; with two files, removing one
                // leaves it enabled.
                if (selectedFiles.size() == 0) {
                    sendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_grey));
                    sendButton.setTextColor(Color.parseColor("#D9D9D9"));
                    sendButton.setEnabled(false);
                }
            }
        });
        
        // Each added file enables the first send button, whatever its state before.
        sendButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_green));
        sendButton.setTextColor(Color.parseColor("#FFFFFF"));
        sendButton.setEnabled(true);

        bottomSheet.dismiss();
    }

    /**
     * Returns the provider's display name for content Uris, else the Uri's last path segment, else
     * "unknown_file", so it never returns null.
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        String fileName = null;

        // Verificar si es un URI de contenido (Content URI)
        if ("content".equals(uri.getScheme())) {
            // A null projection returns all columns, from which DISPLAY_NAME is looked up; a null
            // cursor skips to the fallback.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // getColumnIndex gives -1 when the column is absent, which leaves fileName
                        // null for the fallback.
                        if (nameIndex != -1) {
                            fileName = cursor.getString(nameIndex);
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading it throws.
                    cursor.close();
                }
            }
        }

        // Si no se pudo obtener el nombre desde el cursor, intentar extraerlo del último segmento del URI
        if (fileName == null) {
            // A Uri ending in /docs/report.pdf yields report.pdf.
            fileName = uri.getLastPathSegment();
        }

        return fileName != null ? fileName : "unknown_file";
    }

    /**
     * Request 1 is the camera screen, which returns the picture's directory and file name; any
     * other request is a file picker, whose Uris are copied by MultiCallback.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK, so a cancelled camera result, or one with no data, adds
            // nothing.
            if (resultCode != -1 || data == null) return;
            // The camera file is listed in place, not copied, so a successful reply later deletes
            // that file itself.
            File file = new File(data.getStringExtra("directory"), data.getStringExtra("name"));
            addUploadedFile(file, file.getName(), DocumentNavigator.formatFileSize(file.length()));
        } else {
            // resultCode and data are passed on unchanged, including those of a cancelled pick.
            new MultiCallback(3, this).a(resultCode, data);
        }
    }

    /**
     * Copies a picked Uri's bytes into the app's external files directory under the Uri's display
     * name, then lists the copy with addUploadedFile; on IOException nothing is added and the
     * stack trace is printed.
     */
    public final void saveUriToFile(Uri uri) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Abrir un InputStream desde el URI
            inputStream = getContext().getContentResolver().openInputStream(uri);
            // openInputStream can return null; then nothing is copied or added.
            if (inputStream == null) {
                return;
            }
            // Crear un archivo donde se guardará el contenido
            String fileName = getFileNameFromUri(context, uri);
            // Solo el nombre, sin componentes de ruta
            File file = new File(getContext().getExternalFilesDir(null), new File(fileName).getName());
            
            // Crear un OutputStream para escribir el contenido
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Leer y escribir el contenido del archivo
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Only the bytesRead bytes filled by read are written, so a final partial chunk is
                // copied exactly.
                outputStream.write(buffer, 0, bytesRead);
            }
            // Cerrar recursos
            outputStream.close();
            
            // The size is read after the stream is closed, so it counts everything written; 2,500
            // bytes arrive as chunks of 1024, 1024 and 452.
            addUploadedFile(file, file.getName(), DocumentNavigator.formatFileSize(file.length()));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // On success the stream was already closed above, and closing a FileOutputStream
                // again has no effect.
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(UpdateEvent error) {
    }

    @Override
    public final void onResponse(ServiceResult response, String requestId) throws Exception {
        // The loading dialog is cancelled first, for both success and refusal.
        if (this.progress != null) this.progress.cancel();
        // A result that is not a ContentModel throws ClassCastException to the caller.
        ContentModel resp = (ContentModel) response;
        if (resp.success) {
            // The task stays completed (and commented) when its folder or screen is opened again.
            DocumentViewHolder2.completedIds.add(getArguments().getLong("documentId"));
            // A non-empty comment also records the document as commented; with an empty comment it
            // is recorded as completed only.
            if (!commentInput.getText().toString().isEmpty()) {
                DocumentViewHolder2.commentedIds.add(getArguments().getLong("documentId"));
            }
            if (!useSwipeButton) {
                // The static swipeButton may still be null if no cancel path set it; it is then
                // looked up from the activity by the id argument.
                if (swipeButton == null) {
                    swipeButton = (SwipeButtonUploadFile)getActivity().findViewById(getArguments().getInt("swipeButtonUploadFile"));
                }
                String comment = commentInput.getText().toString();
                ((Activity) swipeButton.context).runOnUiThread(new UploadCompleteRunnable(swipeButton, comment));
            } else {
                String comment = commentInput.getText().toString();
                // The row is always marked done and locked; a comment also blocks clicks and
                // removes the button listener.
                taskFragment.showTaskDone();
                taskFragment.locked = true;
                if (!comment.isEmpty()) {
                    taskFragment.showTaskDone();
                    taskFragment.locked = true;
                    taskFragment.clickBlocked = true;
                    taskFragment.taskButton.setOnClickListener(null);
                }
            }
            // Deletes every listed file from disk, camera files included; a failed delete is only
            // logged and does not stop the loop.
            for(File file : selectedFiles) {
                if(file.exists() && !file.delete()) {
                    Log.w("UploadFileTask", "Failed to delete temporary file: " + file.getAbsolutePath());
                }
            }
            
            // Limpiar la lista de archivos
            selectedFiles.clear();

            // Cerrar el diálogo completo
            dismiss();

        } else {
            // Cambiar al hilo principal para mostrar el Toast
            new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(UploadFileFragment.this, resp));
        }
    }

}
