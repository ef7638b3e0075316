/*
 * Connects a SeekBar to an AudioPlayer so that only the user's drags move playback.
 */
package media;

import android.widget.SeekBar;

/** Moves the audio to where the user drags the seek bar. */
public final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioPlayer player;

    public AudioSeekBarListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The player's own 100 ms progress updates set the bar with fromUser false, so those are
        // ignored here.
        if (fromUser) {
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
