/*
 * Sets a SwipeButtonUploadFile either to its completed look or back through its own reset
 * animation, depending on mode.
 */
package app.ui2;

import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;

public final class UploadButtonRunnable implements Runnable {
    public final SwipeButtonUploadFile button;
    public final int mode; // 0 = show the completed state, otherwise reset the button

    public UploadButtonRunnable(SwipeButtonUploadFile button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // The knob's right edge sits buttonMargin inside the container: container 500,
                // knob 80 and margin 8 give x = 412. The widths are read when run.
                this.button.knob.setX((float)(this.button.container.getWidth() - this.button.knob.getWidth() - SwipeButtonUploadFile.buttonMargin));
                this.button.knob.setBackground(ContextCompat.getDrawable(this.button.context, R.drawable.task_tick));
                this.button.container.setBackground(ContextCompat.getDrawable(this.button.context, R.drawable.slide_button_background_green));
                this.button.idleText.setVisibility(View.INVISIBLE);
                this.button.completedText.setVisibility(View.VISIBLE);
                this.button.commentText.setVisibility(View.VISIBLE);
                break;
            default:
                // Any nonzero mode hands the whole reset to the button's animateReset.
                this.button.animateReset();
        }

    }
}
