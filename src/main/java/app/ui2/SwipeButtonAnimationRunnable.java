/*
 * Puts a SwipeButton into its completed look. The thumb moves to the right end, tick and green
 * backgrounds are set, the main label is hidden, and the completed and comment labels are shown.
 * The mode 0 branch and the default branch run identical steps, so mode does not change the
 * result.
 */
package app.ui2;

import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;

public final class SwipeButtonAnimationRunnable implements Runnable {
    public final SwipeButton button;
    public final int mode;

    public SwipeButtonAnimationRunnable(SwipeButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // The thumb's right edge sits one margin inside the track: width 600, thumb 100
                // and margin 10 give x = 490. The widths are read when run, so before layout they
                // may be 0.
                this.button.thumb.setX((float)(this.button.background.getWidth() - this.button.thumb.getWidth() - SwipeButton.margin));
                this.button.thumb.setBackground(ContextCompat.getDrawable(this.button.context, R.drawable.task_tick));
                this.button.background.setBackground(ContextCompat.getDrawable(this.button.context, R.drawable.slide_button_background_green));
                this.button.mainLabel.setVisibility(View.INVISIBLE);
                this.button.completedLabel.setVisibility(View.VISIBLE);
                this.button.commentLabel.setVisibility(View.VISIBLE);
                break;
            default:
                this.button.thumb.setX((float)(this.button.background.getWidth() - this.button.thumb.getWidth() - SwipeButton.margin));
                this.button.thumb.setBackground(ContextCompat.getDrawable(this.button.context, R.drawable.task_tick));
                this.button.background.setBackground(ContextCompat.getDrawable(this.button.context, R.drawable.slide_button_background_green));
                this.button.mainLabel.setVisibility(View.INVISIBLE);
                this.button.completedLabel.setVisibility(View.VISIBLE);
                this.button.commentLabel.setVisibility(View.VISIBLE);
        }

    }
}
