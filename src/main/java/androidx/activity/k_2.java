package androidx.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.detail.DocInfoSheet;
import app.dialogs.LegalGdprDialog;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;

/**
 * Runnable whose action is picked by kind. target must be the type that case casts to, or run()
 * throws ClassCastException. A kind without a case does nothing.
 */
public final class k_2 implements Runnable {
    // Selects which action run() performs on target.
    public final int kind;
    public final Object target;

    public k_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                // The room list was replaced, so the list is drawn again.
                ((ChatFragment) this.target).chatAdapter.notifyDataSetChanged();
                return;
            case 6: {
                // Pins the knob to the right end of the track, as the other delayed steps do.
                SwipeButtonUploadFile swipeButton = (SwipeButtonUploadFile) this.target;
                swipeButton.knob.setX(swipeButton.container.getWidth() - swipeButton.knob.getWidth() - SwipeButtonUploadFile.buttonMargin);
                swipeButton.knob.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.idleText.setVisibility(View.INVISIBLE);
                swipeButton.completedText.setVisibility(View.VISIBLE);
                swipeButton.commentText.setVisibility(View.VISIBLE);
                return;
            }
            case 7:
                // The legal text could not be loaded; the error is shown by the base dialog.
                ((LegalGdprDialog) this.target).dismiss();
                return;
            case 10:
                // 3 is STATE_EXPANDED, set again once the sheet has settled.
                ((DocInfoSheet) this.target).sheetBehavior.setState(3);
                return;
            default:
        }
    }
}
