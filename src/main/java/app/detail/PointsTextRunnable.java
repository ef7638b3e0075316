/*
 * Points step of the completion animation, posted at 2800 ms. It hides the blink image and, when
 * points are non-zero, replaces the title with a plus sign and the points, such as +15. With zero
 * points the title keeps its text.
 */
package app.detail;

import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

public final class PointsTextRunnable implements Runnable {
    public final CompletionAnimator animator;
    public final ImageView blinkView;
    public final TextView titleView;

    public PointsTextRunnable(ImageView blinkView, TextView titleView, CompletionAnimator animator) {
        this.blinkView = blinkView;
        this.titleView = titleView;
        this.animator = animator;
    }

    @Override
    public final void run() {
        this.blinkView.setVisibility(View.INVISIBLE);
        CompletionAnimator animator = this.animator;
        if (animator.points != 0) {
            Long points = Long.valueOf(animator.points);
            String text = String.format("+%s", points);
            this.titleView.setText(text);
        }
    }
}
