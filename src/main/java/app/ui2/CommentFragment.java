/*
 * Shows a modal dialog where the user writes a comment for a content item, and applies the
 * server's reply to sending it. onViewCreated wires the input, the send and close buttons, and a
 * text watcher that keeps send disabled while the input is empty. The send listener starts the
 * request with this fragment as its callback. onResponse and onError both hand a ContentModel to
 * CommentResultRunnable, posted on the root view, which updates the row and the dialog.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialogs.LoadingDialog;
import app.document.ui.DocumentViewHolder;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.network.ServiceCallback;
import app.network.ServiceResult;

import com.iseazy.capcalm.R;

import events.UpdateEvent;
import responses.ContentModel;

public final class CommentFragment extends DialogFragment implements ServiceCallback {
    /**
     * Used by CommentTextWatcher2 to load the send button's drawables; it is the context given to
     * the constructor, not getContext().
     */
    public final Context context;
    /**
     * Item being commented; its id goes into the CommentRequest and, after a successful send, into
     * DocumentViewHolder2.commentedIds.
     */
    public final ContentItem taskDetails;
    public View rootView;
    public EditText commentInput;
    public Button sendButton;
    public Button closeButton;
    /**
     * Row holder that CommentResultRunnable marks done and locks after a successful send.
     */
    public final DocumentViewHolder taskFragment;

    /**
     * Set by CommentSendClickListener when a send starts and cancelled by CommentResultRunnable;
     * null until the first send.
     */
    public LoadingDialog progress;

    public CommentFragment(DocumentViewHolder fragment, ContentItem taskDetails, Context context) {
        this.taskFragment = fragment;
        this.taskDetails = taskDetails;
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Touching outside cancels the dialog, and the cancel listener below does nothing, so this
        // only closes it and leaves the row unchanged.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialog) {
                // No se requiere ninguna acción al cancelar
            }
        });

        return inflater.inflate(R.layout.layout_coment_task_modal, container);
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        rootView = view;

        commentInput = view.findViewById(R.id.edit_text_comment);
        sendButton = view.findViewById(R.id.button_send);
        closeButton = view.findViewById(R.id.button_close);

        // Send starts disabled; CommentTextWatcher2 enables it once the input holds any character.
        sendButton.setEnabled(false);

        TextView titleTextView = view.findViewById(R.id.textView_title);
        titleTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_TASK_MESSAGE));

        commentInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        closeButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CERRAR));
        sendButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIAR));

        sendButton.setOnClickListener(new CommentSendClickListener(CommentFragment.this));
        closeButton.setOnClickListener(new CommentCloseClickListener(CommentFragment.this));

        commentInput.requestFocus();

        // Keeps the soft keyboard shown alongside the focus requested on the input above.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Added after send is disabled, so the button stays disabled until the first edit.
        commentInput.addTextChangedListener(new CommentTextWatcher2(CommentFragment.this));
    }

    @Override
    public final void onResponse(ServiceResult response, String requestId) throws Exception {
        // Ejecutar en el hilo principal para actualizar la UI
        rootView.post(new CommentResultRunnable(CommentFragment.this, (ContentModel)response));
    }

    @Override
    public final void onError(UpdateEvent error) {
        // A send that fails takes the refused reply's path: the loading dialog closes and the
        // message shows.
        ContentModel failure = new ContentModel();
        // String.valueOf turns a null message into the text "null", so the Toast always gets a
        // non-null string.
        failure.message = String.valueOf(error.message);
        rootView.post(new CommentResultRunnable(CommentFragment.this, failure));
    }
}
