/*
 * Four-second countdown with one-second steps, shown before a round starts. Each tick prints the
 * holder's seconds left, or the translated GO text once that reaches zero, and turns the circular
 * progress view a further 105 degrees. On finish it stops the holder's background video unless it
 * is already stopped or ended. It then hides the activity's countdown view and starts the round
 * with 0.
 */
package app.slideshow;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.welretia.TranslatedStrings;

import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.iseazy.capcalm.R;

public final class SlideshowCountdown extends CountDownTimer {
    public final SlideshowViewHolder holder;

    public SlideshowCountdown(SlideshowViewHolder holder) {
        super(4000, 1000);
        this.holder = holder;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // secondsLeft lives in the holder and starts at 3, so the ticks show 3, 2, 1 and then GO
        // as it is decremented.
        holder.countdownText.setText(
                String.format(
                        "%s",
                        holder.secondsLeft > 0
                                ? holder.secondsLeft
                                : TranslatedStrings.getTranslatedString(R.string.TR_GO)));

        holder.secondsLeft--;

        View progressView = holder.progressBar;
        int rotation = holder.rotation;
        // Each tick starts a 300 ms rotation about the view's own centre, from the stored angle to
        // 105 degrees further, and keeps the end pose. Adding 105 afterwards makes the next
        // rotation start where this one ended.
        Animation animation = new RotateAnimation(rotation, rotation + 105, 1, 0.5F, 1, 0.5F);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        progressView.startAnimation(animation);
        holder.rotation += 105;
    }

    @Override
    public final void onFinish() {
        int s = 0;
        SlideshowViewHolder viewHolder = holder;

        // State 3 or 5 is only logged. Any other state is set to 3, and a playing player is paused
        // and rewound to 0.
        if (viewHolder.videoView != null) {
            int state = viewHolder.videoView.state;
            if (state == 3) {
                TextureVideoView.log("stop() was called but video already stopped.");
            } else if (state == 5) {
                TextureVideoView.log("stop() was called but video already ended.");
            } else {
                viewHolder.videoView.state = 3;
                if (viewHolder.videoView.mediaPlayer.isPlaying()) {
                    viewHolder.videoView.mediaPlayer.pause();
                    viewHolder.videoView.mediaPlayer.seekTo(0);
                }
            }
        }

        // The holder's listener must be an IndividualGameActivity, because the cast throws
        // otherwise.
        IndividualGameActivity activity = (IndividualGameActivity) viewHolder.listener;
        activity.countdownView.setVisibility(View.GONE);
        activity.gamePresenter.startRound(s);
    }
}
