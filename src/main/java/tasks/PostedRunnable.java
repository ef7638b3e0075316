package tasks;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.components.SwipeButton;

/**
 * Runnable posted with a delay, whose action is picked by kind. target must be the type that case
 * casts to. A kind without a case does nothing.
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                // One step of the completed sequence of a swipe button: the thumb stays at the right
                // end with the tick, the track green and the completed labels shown.
                SwipeButton swipeButton = (SwipeButton) this.target;
                swipeButton.thumb.setX(swipeButton.background.getWidth() - swipeButton.thumb.getWidth() - SwipeButton.margin);
                swipeButton.thumb.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.background.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                swipeButton.commentLabel.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
