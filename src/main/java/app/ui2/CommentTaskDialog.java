/*
 * A dialog fragment that collects a short comment for a task and posts it, tied to either a
 * SwipeButton or a SwipeButtonUploadFile. The Send button starts disabled and CommentTextWatcher
 * enables it once text is typed. SendCommentListener shows a loading dialog and enqueues the
 * request with this dialog as ServiceCallback. onResponse then closes the loading dialog and hands
 * the result to UploadResultRunnable on the UI thread. Closing or cancelling resets the flag on
 * whichever swipe button is present.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dialogs.LoadingDialog;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import responses.ContentModel;

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.iseazy.capcalm.R;

public final class CommentTaskDialog extends androidx.fragment.app.DialogFragment implements ServiceCallback {
    public final SwipeButton swipeButton;
    public final SwipeButtonUploadFile swipeButtonUploadFile;
    public EditText commentInput;
    public Button sendButton;
    public Button closeButton;
    public View rootView;
    public final ContentItem task;
    public final Context context;
    public LoadingDialog progressDialog;

    /**
     * Every reset and update checks swipeButton first and otherwise uses swipeButtonUploadFile, so
     * when swipeButton is null the other must be non-null.
     */
    public CommentTaskDialog(SwipeButtonUploadFile swipeButtonUploadFile, SwipeButton swipeButton, ContentItem task, Context context) {
        this.swipeButton = swipeButton;
        this.swipeButtonUploadFile = swipeButtonUploadFile;
        this.task = task;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press or an outside touch cancels the dialog. This listener then applies the same
        // flag reset as CloseCommentListener, so both ways of leaving agree.
        getDialog().setOnCancelListener(dialog -> {
            if (swipeButton != null) {
                swipeButton.commentSent = false;
            }
            else swipeButtonUploadFile.uploadStarted = false;
        });
        View view = inflater.inflate(R.layout.layout_coment_task_modal, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        rootView = view;
        commentInput = (EditText) view.findViewById(R.id.edit_text_comment);
        sendButton = view.findViewById(R.id.button_send);
        closeButton = view.findViewById(R.id.button_close);

        // Starts disabled because the text watcher only reacts to later edits and the field begins
        // empty.
        sendButton.setEnabled(false);

        TextView title = view.findViewById(R.id.textView_title);
        title.setText(TranslatedStrings.getTranslatedString(R.string.TR_TASK_MESSAGE));
        commentInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        closeButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CERRAR));
        sendButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIAR));

        sendButton.setOnClickListener(new SendCommentListener(this));

        closeButton.setOnClickListener(new CloseCommentListener(this));


        // Focus plus SOFT_INPUT_STATE_VISIBLE makes the keyboard appear together with the dialog.
        commentInput.requestFocus();
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        commentInput.addTextChangedListener(new CommentTextWatcher(this));


    }

    @Override
    public void onError(events.UpdateEvent error) {

    }

    @Override
    public void onResponse(ServiceResult result, String rawResponse) throws Exception {
        // progressDialog is only set by SendCommentListener, so the null check covers a response
        // that arrives without it.
        if (progressDialog != null)
            progressDialog.cancel();
        // Assumes the service delivers a ContentModel. Any other result type throws
        // ClassCastException here.
        ContentModel finalResult = (ContentModel) result;
        // View.post queues the runnable on the UI thread, so the dialog and button updates are
        // safe whichever thread delivered the response.
        rootView.post(new UploadResultRunnable(this, finalResult));
    }
}
