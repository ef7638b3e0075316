package androidx.appcompat.widget;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.documents.DocManagerFragment3;

/**
 * Runnable whose action is picked by kind. target must be the type that case casts to, or run()
 * throws ClassCastException. A kind without a case does nothing.
 */
public final class b1_2 implements Runnable {
    // Selects which action run() performs on target.
    public final int kind;
    public final Object target;

    public b1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                // The conversation is about to open: the chat list shows its loader meanwhile.
                ((ChatFragment) this.target).showLoading();
                return;
            case 10: {
                // Pins the thumb to the right end and keeps the completed look, as the earlier
                // steps of the same sequence do.
                SwipeButton swipeButton = (SwipeButton) this.target;
                swipeButton.thumb.setX(swipeButton.background.getWidth() - swipeButton.thumb.getWidth() - SwipeButton.margin);
                swipeButton.thumb.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.background.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                swipeButton.commentLabel.setVisibility(View.VISIBLE);
                return;
            }
            case 11: {
                SwipeButtonUploadFile uploadButton = (SwipeButtonUploadFile) this.target;
                uploadButton.knob.setX(uploadButton.container.getWidth() - uploadButton.knob.getWidth() - SwipeButtonUploadFile.buttonMargin);
                uploadButton.knob.setBackground(ContextCompat.getDrawable(uploadButton.context, R.drawable.task_tick));
                uploadButton.container.setBackground(ContextCompat.getDrawable(uploadButton.context, R.drawable.slide_button_background_green));
                uploadButton.idleText.setVisibility(View.INVISIBLE);
                uploadButton.completedText.setVisibility(View.VISIBLE);
                uploadButton.commentText.setVisibility(View.VISIBLE);
                return;
            }
            case 12:
                // The stored documents changed: the list is loaded again.
                ((DocManagerFragment3) this.target).loadDocuments();
                return;
            case 13:
                // Back from a content of the path: its progress is fetched again.
                ((PathDetailActivity) this.target).loadPathData();
                return;
            case 14:
                // The login icons have arrived.
                ((RegistryActivity) this.target).loadLoginIcons();
                return;
        }
    }
}
